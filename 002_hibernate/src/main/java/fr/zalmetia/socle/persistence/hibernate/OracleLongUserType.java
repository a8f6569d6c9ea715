/*
 * Maps a String property to a single column and removes everything from the first stop character
 * onwards, both when reading from the result set and when binding a statement parameter. Reads and
 * writes go through Hibernate's string type, so `null` passes through unchanged. The truncation in
 * `cut` reuses one `StringBuffer` held by the instance, so calls are synchronized on the instance.
 * The declared SQL type is binary, while the value is handled as a Java `String`.
 */
package fr.zalmetia.socle.persistence.hibernate;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.usertype.UserType;

public class OracleLongUserType implements UserType {

    private static final int[] TYPES = { Types.BINARY };

    private int stopChar = 0;

    /**
     * Scratch buffer shared by every `cut` call on this instance. It is only safe to use because
     * `cut` is synchronized.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#sqlTypes()
     */
    public int[] sqlTypes() {
        return TYPES;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#returnedClass()
     */
    public Class<String> returnedClass() {
        return String.class;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#equals(java.lang.Object,
     *      java.lang.Object)
     */
    public boolean equals(Object aObjX, Object aObjY) {
        // The same reference, including both being `null`, counts as equal. If only `aObjX` is
        // `null`, the result is false; otherwise `String.equals` decides.
        if (aObjX == aObjY) {
            return true;
        }
        if (aObjX == null) {
            return false;
        }
        return aObjX.equals(aObjY);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#nullSafeGet(java.sql.ResultSet,
     *      java.lang.String[], java.lang.Object)
     */
    public Object nullSafeGet(ResultSet aResultset, String[] aNames, Object aOwner) throws SQLException {
        String lDbStringValue = (String) Hibernate.STRING.nullSafeGet(aResultset, aNames[0]);
        if (lDbStringValue != null) {
            // Non-null column values are truncated here. A `null` column returns `null`, not the
            // empty string that `cut` would give.
            return cut(lDbStringValue);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#nullSafeSet(java.sql.PreparedStatement,
     *      java.lang.Object, int)
     */
    public void nullSafeSet(PreparedStatement aStatement, Object aValue, int aIndex) throws SQLException {
        if (aValue != null) {
            String lReturnedString = cut(aValue.toString());
            Hibernate.STRING.nullSafeSet(aStatement, lReturnedString, aIndex);
        }
        else {
            Hibernate.STRING.nullSafeSet(aStatement, aValue, aIndex);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#deepCopy(java.lang.Object)
     */
    public Object deepCopy(Object aValue) {
        if (aValue == null) {
            return null;
        }
        // For a `String`, `toString` returns a string with the same content.
        return aValue.toString();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#isMutable()
     */
    public boolean isMutable() {
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#hashCode(java.lang.Object)
     */
    public int hashCode(Object aObject) {
        return aObject.hashCode();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#disassemble(java.lang.Object)
     */
    public Serializable disassemble(Object aValue) {
        return aValue.toString();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#assemble(java.io.Serializable,
     *      java.lang.Object)
     */
    public Object assemble(Serializable aCachedAssembledObject, Object aOwner) {
        return aCachedAssembledObject;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.hibernate.usertype.UserType#replace(java.lang.Object,
     *      java.lang.Object, java.lang.Object)
     */
    public Object replace(Object aOriginal, Object aTarget, Object aOwner) {
        return aOriginal;
    }

    /**
     * Tronque la chaine au premier caractère d'arrêt rencontré.
     * 
     * @param aStringToFilter la chaine à filtrer.
     * @return la chaine filtrée, ou une chaine vide si elle est null.
     */
    public synchronized String cut(String aStringToFilter) {
        if (aStringToFilter == null) {
            return "";
        }
        // The buffer must be emptied first, because it still holds the previous call's result.
        stringBuffer.delete(0, stringBuffer.length());

        // The loop stops at the end of the input or at the first stop character, whichever comes
        // first. A string that starts with the stop character gives "".
        for (int x = 0; x < aStringToFilter.length() && aStringToFilter.charAt(x) != stopChar; x++) {
            stringBuffer.append(aStringToFilter.charAt(x));
        }

        notifyAll();
        return stringBuffer.toString();
    }

}
