package fr.zalmetia.socle.persistence.hibernate.enumtype;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation permettant de spécifier une valeur String à associer à
 * une constante de l'enum.<br>
 * Cette annotation est à utiliser pour les enums contenant une valeur String en base
 * (pour une valeur d'enum pouvant être numérique, utiliser l'annotation
 * {@link DbNumValue @DbNumValue}.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbStringValue {
    // Read and written as a String. It must be unique among the enum's constants so that each read
    // maps back to one constant.
    String value();
}
