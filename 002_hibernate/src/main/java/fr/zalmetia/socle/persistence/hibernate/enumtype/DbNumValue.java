package fr.zalmetia.socle.persistence.hibernate.enumtype;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation permettant de spécifier une valeur numérique à associer à
 * une constante de l'enum.<br>
 * Cette annotation est à utiliser pour les enums contenant une valeur numérique en base
 * (pour une valeur d'enum pouvant être une chaine de caractères, utiliser 
 * l'annotation {@link DbStringValue @DbStringValue}.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbNumValue {
    // Stored as a Long. It must be unique among the enum's constants so that each read maps back
    // to one constant.
    long value();
}
