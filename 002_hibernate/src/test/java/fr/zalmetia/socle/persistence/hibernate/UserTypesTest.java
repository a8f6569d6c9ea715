/*
 * Maps Item through Item.hbm.xml on an in-memory HSQLDB whose schema Hibernate creates at
 * start-up, then saves and reloads rows to check the enum user types and the long-text cut. save
 * and load each open their own session, so a loaded value comes from the database and not from a
 * session cache. column reads one raw column with plain SQL to show what was actually stored. All
 * tests share the one database for the class, so each test uses its own ids (1 to 5) and the order
 * of the tests does not matter.
 */
package fr.zalmetia.socle.persistence.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertThrows;
import static org.hamcrest.CoreMatchers.containsString;

import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.zalmetia.socle.persistence.hibernate.enumtype.AnnotatedEnumUserType;
import fr.zalmetia.socle.persistence.hibernate.enumtype.DbNumValue;
import fr.zalmetia.socle.persistence.hibernate.enumtype.DbStringValue;

/**
 * The user types in a Hibernate session on an in-memory HSQLDB, which stands in for Oracle.
 */
public class UserTypesTest {

    /**
     * Each constant of a mapped enum carries one annotation: SMALL is stored as 1 and LARGE as 2.
     */
    public enum Size {
        @DbNumValue(1) SMALL, @DbNumValue(2) LARGE
    }

    public enum Color {
        @DbStringValue("R") RED, @DbStringValue("G") GREEN
    }

    /**
     * Unannotated and Mixed are here only to make setParameterValues fail. Unannotated has a
     * constant with no annotation, and Mixed has constants with two kinds of annotation.
     */
    public enum Unannotated {
        A
    }

    public enum Mixed {
        @DbNumValue(1) A, @DbStringValue("B") B
    }

    public static class Item {
        Long id;
        Size size;
        Color color;
        String text;
    }

    /**
     * Built once for the class and closed after all its tests.
     */
    private static SessionFactory factory;

    @BeforeClass
    public static void createSessionFactory() {
        factory = new Configuration()
                .setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect")
                .setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbc.JDBCDriver")
                .setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:socle")
                .setProperty("hibernate.connection.username", "sa")
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .addResource("fr/zalmetia/socle/persistence/hibernate/Item.hbm.xml")
                .buildSessionFactory();
    }

    @AfterClass
    public static void close() {
        factory.close();
    }

    private static Item item(long id, Size size, Color color, String text) {
        Item item = new Item();
        item.id = id;
        item.size = size;
        item.color = color;
        item.text = text;
        return item;
    }

    private static void save(Item item) {
        Session session = factory.openSession();
        session.beginTransaction();
        session.save(item);
        session.getTransaction().commit();
        session.close();
    }

    private static Item load(long id) {
        Session session = factory.openSession();
        try {
            // get returns null when no row has that id.
            return (Item) session.get(Item.class, id);
        } finally {
            session.close();
        }
    }

    private static Object column(String column, long id) {
        Session session = factory.openSession();
        try {
            return session.createSQLQuery("select " + column + " from ITEM where ID = ?").setLong(0, id).uniqueResult();
        } finally {
            session.close();
        }
    }

    /**
     * When enumClass is null, the property is left out entirely. This gives the "not set" error
     * instead of a lookup of a class name.
     */
    private static String parameterError(String enumClass) {
        final Properties parameters = new Properties();
        if (enumClass != null) {
            parameters.setProperty("enumClass", enumClass);
        }
        return assertThrows(HibernateException.class, () -> new AnnotatedEnumUserType().setParameterValues(parameters))
                .getMessage();
    }

    @Test
    public void enumsAreStoredAsTheirAnnotationValue() {
        save(item(1, Size.LARGE, Color.GREEN, null));
        save(item(2, null, null, null));

        Item item = load(1);
        assertEquals(Size.LARGE, item.size);
        assertEquals(Color.GREEN, item.color);
        // LARGE is stored as its annotation value 2 and GREEN as "G", not as their ordinal or
        // name.
        assertEquals(2L, ((Number) column("NUM_VALUE", 1)).longValue());
        assertEquals("G", column("STR_VALUE", 1));

        // A row saved with null enums reads back as null, so the user types must handle a NULL
        // column both when writing and when reading.
        item = load(2);
        assertNull(item.size);
        assertNull(item.color);
    }

    @Test
    public void enumMappingErrors() {
        assertThat(parameterError(null), containsString("enumClass property is not set"));
        assertThat(parameterError("fr.zalmetia.NoSuchEnum"), containsString("not found"));
        assertThat(parameterError(Unannotated.class.getName()), containsString("field A is not annotated"));
        assertThat(parameterError(Mixed.class.getName()), containsString("2 differents kinds"));

        Session session = factory.openSession();
        session.beginTransaction();
        // Writes 99, which no Size constant carries, straight into NUM_VALUE without going through
        // the user type. Loading that row must then fail with a message that names the value.
        session.createSQLQuery("insert into ITEM (ID, NUM_VALUE) values (?, ?)").setLong(0, 3).setLong(1, 99).executeUpdate();
        session.getTransaction().commit();
        session.close();
        assertThat(assertThrows(HibernateException.class, () -> load(3)).getMessage(), containsString("value 99"));
    }

    @Test
    public void oracleLongIsCutAtTheFirstNul() {
        // The NUL character ends the stored text: "AB\0CD" is kept as "AB" both in the column and
        // after reload. A null text stays null both ways.
        save(item(4, null, null, "AB\0CD"));
        save(item(5, null, null, null));

        assertEquals("AB", load(4).text);
        assertEquals("AB", column("LONG_TEXT", 4));
        assertNull(load(5).text);
        assertNull(column("LONG_TEXT", 5));
    }
}
