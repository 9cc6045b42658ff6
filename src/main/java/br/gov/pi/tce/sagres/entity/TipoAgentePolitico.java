/*
 * Lookup table of agent types stored in TCE.Tipo_AgentePolitico, which AgentePolitico requires;
 * its String numero sits in a one-character column.
 */
package br.gov.pi.tce.sagres.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tabela interna do tipo de agente político (prefeito, vice, secretário...).
 */
@Entity
@Table(schema = "TCE", name = "Tipo_AgentePolitico")
@AttributeOverrides({
    // id_TipoAgentePolitico is the key column that the join column of AgentePolitico references by
    // name.
    @AttributeOverride(name = "id", column = @Column(name = "id_TipoAgentePolitico", nullable = false)),
    @AttributeOverride(name = "numero", column = @Column(name = "nu_TipoAgentePolitico", nullable = false, length = 1)),
    @AttributeOverride(name = "descricao", column = @Column(name = "de_TipoAgentePolitico", nullable = false, length = 30))})
public class TipoAgentePolitico extends TabelaInterna<String> {

    private static final long serialVersionUID = 1L;
}
