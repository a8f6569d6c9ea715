/*
 * Hibernate type that stores enum constants as the numbers or strings declared on each constant
 * through `@DbNumValue` or `@DbStringValue`. `setParameterValues` must run first: it loads the
 * enum class named by the `enumClass` parameter and reads every constant's annotation into two
 * lookup maps. It then picks Hibernate's basic `Long` or `String` type for the column.
 * `nullSafeGet` and `nullSafeSet` translate through those maps and delegate the JDBC work to that
 * basic type. Every constant must carry an annotation, and all constants must use the same
 * annotation kind.
 */
package fr.zalmetia.socle.persistence.hibernate.enumtype;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.type.NullableType;
import org.hibernate.type.TypeFactory;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type for enumerations annotated with {@link DbNumValue @DbNumValue} or {@link DbStringValue @DbStringValue}
 * annotations
 */
public class AnnotatedEnumUserType implements UserType, ParameterizedType {

    /**
     * The kind of database value, either STRING or NUM
     */
    enum DbValueType {
        STRING, NUM
    }

    /** enum constant to database value */
    private Map<Enum<?>, Object> enumToDb;

    /** database value to enum constant */
    private Map<Object, Enum<?>> dbToEnum;

    /** for now, we permit only one kind of annotations */
    private DbValueType dbValueType;

    /** enum class we manipulate */
    private Class<? extends Enum> enumClass;

    /** type of the DB value (long, String) */
    private NullableType type;

    /** used only to implement sqlTypes() */
    private int[] sqlTypes;

    /**
     * `enumClass` must be a fully qualified class name. `asSubclass` makes the lookup fail if the
     * class is not an enum.
     */
    public void setParameterValues(Properties parameters) {
        // identifying the enum class
        String enumClassName = parameters.getProperty("enumClass");
        if (enumClassName == null) {
            throw new HibernateException("enumClass property is not set");
        }

        try {
            enumClass = Class.forName(enumClassName).asSubclass(Enum.class);
        }
        catch (ClassNotFoundException cfne) {
            throw new HibernateException("Enum class not found", cfne);
        }

        // reading annotations
        readAnnotations(enumClassName);

        // identifying the database java type
        String javaType;
        // The column type follows the annotation kind. For example, `@DbNumValue(3)` is stored as
        // the boxed `Long` 3, so a `Long` read back from the column finds the same map key.
        switch (getDbValueType()) {
            case NUM:
                javaType = "java.lang.Long";
                break;

            case STRING:
                javaType = "java.lang.String";
                break;

            default:
                throw new HibernateException("unknown dbValueType");
        }
        // The basic type is resolved by Java class name, and an unresolved name is rejected.
        type = (NullableType) TypeFactory.basic(javaType);
        if (type == null) {
            throw new HibernateException("Unsupported type for " + javaType);
        }

        // The type maps to one column, of the basic type's SQL type.
        sqlTypes = new int[] { type.sqlType() };
    }

    /**
     * Rebuilds both maps from scratch. Only enum-constant fields are inspected, so the other
     * fields declared on the enum class are ignored. If two constants share a database value, the
     * constant processed last wins in `dbToEnum`, while `enumToDb` still maps each constant.
     */
    private void readAnnotations(String enumClassName) {
        setEnumToDb(new HashMap<Enum<?>, Object>());
        setDbToEnum(new HashMap<Object, Enum<?>>());
        setDbValueType(null);

        // reading each field of the enum
        for (Field field : enumClass.getDeclaredFields()) {
            if (field.isEnumConstant()) {
                DbNumValue numValueAnnotation = field.getAnnotation(DbNumValue.class);
                DbStringValue stringValueAnnotation = field.getAnnotation(DbStringValue.class);

                // get the dbValue
                DbValueType precType = getDbValueType();
                Object dbValue;
                // If a constant carries both annotations, the numeric one is checked first and
                // wins.
                if (numValueAnnotation != null) {
                    setDbValueType(DbValueType.NUM);
                    dbValue = numValueAnnotation.value();
                }
                else if (stringValueAnnotation != null) {
                    setDbValueType(DbValueType.STRING);
                    dbValue = stringValueAnnotation.value();
                }
                else {
                    throw new HibernateException("field " + field.getName() + " is not annotated");
                }
                // The kind is compared with the one set by earlier constants. For example, a NUM
                // constant followed by a STRING constant throws here.
                if (precType != null && !precType.equals(getDbValueType())) {
                    throw new HibernateException(
                            "enumClass is annotated with 2 differents kinds of DbValue annotations");
                }

                Enum<?> enumConst;
                try {
                    // Enum constants are static fields, so no instance is passed.
                    enumConst = (Enum<?>) field.get(null);
                }
                catch (IllegalAccessException e) {
                    throw new HibernateException("failed to read value of enum " + field.getName(), e);
                }

                getEnumToDb().put(enumConst, dbValue);
                getDbToEnum().put(dbValue, enumConst);
            }
        }

        // final checks
        if (getDbValueType() == null) {
            throw new HibernateException("enum " + enumClassName + " is not annotated");
        }
    }

    public Class<?> returnedClass() {
        return enumClass;
    }

    public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
        Object dbValue = type.nullSafeGet(rs, names[0]);
        if (dbValue == null) {
            return null;
        }

        // A column value with no matching annotation throws instead of returning `null`.
        Enum<?> foundEnum = getDbToEnum().get(dbValue);
        if (foundEnum == null) {
            throw new HibernateException("value " + dbValue + " in database doesn't match"
                    + " any annotation in enum " + enumClass.getName() + ", please check your mapping.");
        }

        return foundEnum;
    }

    public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
        if (value == null) {
            // `null` is bound with the column's SQL type, not with the enum's type.
            st.setNull(index, type.sqlType());
        }
        else {
            if (!value.getClass().isEnum()) {
                throw new HibernateException("type " + value.getClass().getName() + " is not an enum - POSSIBLE BUG OF "
                        + AnnotatedEnumUserType.class.getName());
            }

            Enum<?> enumToPersist = (Enum<?>) value;
            // The lookup is keyed by constant. A constant missing from the map leads to the
            // exception below.
            Object dbValue = getEnumToDb().get(enumToPersist);
            if (dbValue == null) {
                throw new HibernateException("enum constant " + enumToPersist.name() + " s not annotated - POSSIBLE BUG OF "
                        + AnnotatedEnumUserType.class.getName());
            }

            // The stored `Long` or `String` is bound through the basic type chosen at setup.
            type.set(st, dbValue, index);
        }
    }

    public int[] sqlTypes() {
        return sqlTypes;
    }

    public Object assemble(Serializable cached, Object owner) {
        return cached;
    }

    /**
     * Enum constants are single, unchanging instances, so the same reference can be shared.
     */
    public Object deepCopy(Object value) {
        return value;
    }

    public Serializable disassemble(Object value) {
        return (Serializable) value;
    }

    public boolean equals(Object x, Object y) {
        // Identity comparison is enough because each enum constant exists once.
        return x == y;
    }

    public int hashCode(Object x) {
        return x.hashCode();
    }

    public boolean isMutable() {
        return false;
    }

    public Object replace(Object original, Object target, Object owner) {
        return original;
    }

    public void setDbValueType(DbValueType dbValueType) {
        this.dbValueType = dbValueType;
    }

    public DbValueType getDbValueType() {
        return dbValueType;
    }

    public void setDbToEnum(Map<Object, Enum<?>> dbToEnum) {
        this.dbToEnum = dbToEnum;
    }

    public Map<Object, Enum<?>> getDbToEnum() {
        return dbToEnum;
    }

    public void setEnumToDb(Map<Enum<?>, Object> enumToDb) {
        this.enumToDb = enumToDb;
    }

    public Map<Enum<?>, Object> getEnumToDb() {
        return enumToDb;
    }
}
