package br.gov.pi.tce.sagres.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Relacionamento gravado no registro pelo número da tabela interna: as colunas start a end,
 * convertidas para valueType, são o "numero" do registro de entityClass.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldTypeSpec {

    int start();

    int end();

    /**
     * Should match the type of the numero property of entityClass, for example Short for
     * TipoAtoJuridico and String for TipoTecnico.
     */
    Class<?> valueType();

    Class<?> entityClass();
}
