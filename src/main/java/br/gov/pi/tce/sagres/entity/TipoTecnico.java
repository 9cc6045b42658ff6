/*
 * Lookup table of technician types in TCE.Tipo_Tecnico, with the key, String numero and
 * description of TabelaInterna moved onto this table's columns.
 */
package br.gov.pi.tce.sagres.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tabela interna do tipo de técnico responsável.
 */
@Entity
@Table(schema = "TCE", name = "Tipo_Tecnico")
@AttributeOverrides({
    // The numero column holds one character, so each type code is a single character.
    @AttributeOverride(name = "id", column = @Column(name = "id_TipoTecnico", nullable = false)),
    @AttributeOverride(name = "numero", column = @Column(name = "nu_TipoTecnico", nullable = false, length = 1)),
    @AttributeOverride(name = "descricao", column = @Column(name = "de_TipoTecnico", nullable = false, length = 30))})
public class TipoTecnico extends TabelaInterna<String> {

    private static final long serialVersionUID = 1L;
}
