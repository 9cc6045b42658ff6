package br.gov.pi.tce.sagres.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Posição de um campo no registro de largura fixa dos arquivos intermediários: colunas start a end,
 * contadas a partir de 1 e inclusivas.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldDescription {

    /**
     * Columns are counted from 1 and both ends are included, so columns 145 to 150 hold 6
     * characters (150 - 145 + 1).
     */
    int start();

    int end();

    String label();
}
