package br.gov.pi.tce.sagres.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Campo do registro (colunas start a end) que identifica um registro de entityClass: o valor lido é
 * comparado com a propriedade label (um caminho, como "agentePolitico.cpf") daquela entidade, e o
 * registro encontrado vai para o campo {@link LinkedEntity} do mesmo tipo.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EntityFieldSource {

    /**
     * First column of the field in the record, counted the same way as FieldDescription.start.
     */
    int start();

    int end();

    /**
     * Property path on entityClass, such as "agentePolitico.cpf", compared with the text read from
     * columns start to end.
     */
    String label();

    Class<?> entityClass();
}
