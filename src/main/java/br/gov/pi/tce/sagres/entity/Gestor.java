/*
 * JPA entity for table TCE.Gestor whose only data is a required link to an AgentePolitico; the CPF
 * and the text form both come from that agent, so a gestor reads as the person it points to. The
 * setter fires a change event so bound fields refresh, and identity follows the generated key.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;

/**
 * Gestor de unidade orçamentária: um agente político, cujo CPF o identifica nos arquivos
 * intermediários.
 */
@Entity
@Table(schema = "TCE", name = "Gestor")
public class Gestor extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Gestor", nullable = false)
    private Integer idGestor;

    @NotNull(message = "O agente político é de preenchimento obrigatório.")
    @JoinColumn(name = "id_AgentesPoliticos", referencedColumnName = "id_AgentesPoliticos", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_GES_AGENTE_POLITICO")
    private AgentePolitico agentePolitico;

    public Integer getIdGestor() {
        return idGestor;
    }

    public AgentePolitico getAgentePolitico() {
        return agentePolitico;
    }

    public void setAgentePolitico(AgentePolitico newValue) {
        AgentePolitico oldValue = this.agentePolitico;
        this.agentePolitico = newValue;
        changeSupport.firePropertyChange("agentePolitico", oldValue, newValue);
    }

    // O CPF do gestor é o do seu agente político.
    public String getCpf() {
        // Null-safe: a gestor with no agent yet yields null instead of throwing.
        return agentePolitico != null ? agentePolitico.getCpf() : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Gestor other = (Gestor) obj;
        // Unsaved gestores, whose keys are still null, compare equal to each other.
        return this.idGestor == null ? other.idGestor == null : this.idGestor.equals(other.idGestor);
    }

    @Override
    public int hashCode() {
        // 37 * 3 is 111, so key 2 hashes to 113.
        return 37 * 3 + (this.idGestor != null ? this.idGestor.hashCode() : 0);
    }

    @Override
    public String toString() {
        // String.valueOf turns a missing agent into the text "null" instead of throwing; otherwise
        // it shows the agent's name.
        return String.valueOf(this.agentePolitico);
    }
}
