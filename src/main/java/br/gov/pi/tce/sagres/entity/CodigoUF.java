/*
 * Lookup table of federative units stored in TCE.Codigo_UF, reusing the key, numero and descricao
 * of TabelaInterna on this table's columns, with a String numero held in two characters.
 */
package br.gov.pi.tce.sagres.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tabela interna das unidades da federação (o número é a sigla).
 */
@Entity
@Table(schema = "TCE", name = "Codigo_UF")
@AttributeOverrides({
    // Each override names an inherited field of TabelaInterna and gives it this table's column.
    @AttributeOverride(name = "id", column = @Column(name = "id_CodigoUF", nullable = false)),
    @AttributeOverride(name = "numero", column = @Column(name = "sg_UF", nullable = false, length = 2)),
    @AttributeOverride(name = "descricao", column = @Column(name = "de_UF", nullable = false, length = 30))})
public class CodigoUF extends TabelaInterna<String> {

    private static final long serialVersionUID = 1L;
}
