/*
 * Lookup table of legal act types in TCE.Tipo_AtoJuridico, reusing the fields of TabelaInterna on
 * renamed columns.
 */
package br.gov.pi.tce.sagres.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tabela interna do tipo de ato jurídico (lei, decreto, portaria...).
 */
@Entity
@Table(schema = "TCE", name = "Tipo_AtoJuridico")
@AttributeOverrides({
    // numero is a Short here, so its column has no length, unlike the one-character String codes
    // of the other type tables.
    @AttributeOverride(name = "id", column = @Column(name = "id_TipoAtoJuridico", nullable = false)),
    @AttributeOverride(name = "numero", column = @Column(name = "nu_TipoAtoJuridico", nullable = false)),
    @AttributeOverride(name = "descricao", column = @Column(name = "de_TipoAtoJuridico", nullable = false, length = 30))})
public class TipoAtoJuridico extends TabelaInterna<Short> {

    private static final long serialVersionUID = 1L;
}
