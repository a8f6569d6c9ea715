package fr.zalmetia.socle.persistence.hibernate;

import java.io.Serializable;

/**
 * Define the contract for the generic dao
 *
 * @param <PersistedClass> the entity class to be persisted
 * @param <PKClass> id to the entity
 */
public interface IGenericDao<PersistedClass, PKClass extends Serializable> {

    /**
     * Persists the entity in the database
     *
     * @param entity the entity to be persisted
     * @return the id of the entity
     */
    PKClass save(PersistedClass entity);

    /**
     * Update the entity instance
     *
     * @param entity the changed entity
     */
    void update(PersistedClass entity);

    /**
     * Persists the entity in the database or updates it if it already exists
     *
     * @param entity the entity to be persisted or updated
     */
    void saveOrUpdate(PersistedClass entity);

    /**
     * @param id of the entity to retrieve
     * @return The persistence instance or null
     */
    PersistedClass get(PKClass id);

    /**
     * @param id the id of the entity to retrieve
     * @return The persistence instance or a proxy that will be initialised
     * when the proxy will be requested by an API.
     */
    PersistedClass load(PKClass id);

    /**
     * Deletes in the database the entity
     * 
     * @param entity to delete
     */
    void delete(PersistedClass entity);

    /**
     * Deletes in the database the entity identified by its id
     * @param id of the entity to delete
     */
    void delete(PKClass id);
}
