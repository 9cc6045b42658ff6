/*
 * Maps an ordenador de despesa to TCE.Ordenador, tying one agente político to a unidade gestora
 * and a unidade orçamentária for a period from dataInicio to an optional dataFinal, within a
 * competência of month and year. The three links and the start date are required both by Bean
 * Validation and by non-null columns. Setters fire change events through changeSupport so bound
 * fields follow edits, and equality rests on the generated key alone.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Range;

/**
 * Ordenador de despesa: o agente político que ordena as despesas de uma unidade orçamentária num
 * período.
 */
@Entity
@Table(schema = "TCE", name = "Ordenador")
public class Ordenador extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Ordenador", nullable = false)
    private Integer idOrdenador;

    /**
     * The join column here is named id_AgentePolitico while it refers to the id_AgentesPoliticos
     * key column of AgentePolitico.
     */
    @NotNull(message = "O agente político é de preenchimento obrigatório.")
    @JoinColumn(name = "id_AgentePolitico", referencedColumnName = "id_AgentesPoliticos", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_ORD_AGENTE_POLITICO")
    private AgentePolitico agentePolitico;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_ORD_UN_GESTORA")
    private UnidadeGestora unidadeGestora;

    @NotNull(message = "A unidade orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UnOrcamentaria", referencedColumnName = "id_UnOrcamentaria", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_ORD_UN_ORCAMENTARIA")
    private UnidadeOrcamentaria unidadeOrcamentaria;

    /**
     * TemporalType.DATE keeps only the calendar day, so a value read back from the database
     * carries no time of day.
     */
    @NotNull(message = "A data de início é de preenchimento obrigatório.")
    @Temporal(TemporalType.DATE)
    @Basic(optional = false)
    @Column(name = "dt_Inicio", nullable = false)
    private Date dataInicio;

    /**
     * Optional; a null end date leaves the period open.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dt_Final")
    private Date dataFinal;

    /**
     * Required year between 2000 and 9999 inclusive, the same rule as the other entities with a
     * competência.
     */
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * Required month between 1 and 12 inclusive.
     */
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    public Integer getIdOrdenador() {
        return idOrdenador;
    }

    public AgentePolitico getAgentePolitico() {
        return agentePolitico;
    }

    public void setAgentePolitico(AgentePolitico newValue) {
        AgentePolitico oldValue = this.agentePolitico;
        this.agentePolitico = newValue;
        changeSupport.firePropertyChange("agentePolitico", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public UnidadeOrcamentaria getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(UnidadeOrcamentaria newValue) {
        UnidadeOrcamentaria oldValue = this.unidadeOrcamentaria;
        this.unidadeOrcamentaria = newValue;
        // The event name must match the property name, or bound fields watching
        // unidadeOrcamentaria would not refresh.
        changeSupport.firePropertyChange("unidadeOrcamentaria", oldValue, newValue);
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date newValue) {
        Date oldValue = this.dataInicio;
        this.dataInicio = newValue;
        // The setter stores the Date reference it receives, so later changes made to that same
        // Date object alter this field without firing an event.
        changeSupport.firePropertyChange("dataInicio", oldValue, newValue);
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date newValue) {
        Date oldValue = this.dataFinal;
        this.dataFinal = newValue;
        changeSupport.firePropertyChange("dataFinal", oldValue, newValue);
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class match, so only another Ordenador can be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Ordenador other = (Ordenador) obj;
        // Only the keys are compared; two unsaved ordenadores, both with a null key, are equal.
        return this.idOrdenador == null ? other.idOrdenador == null : this.idOrdenador.equals(other.idOrdenador);
    }

    @Override
    public int hashCode() {
        // 47 * 5 is 235, so key 10 hashes to 245 and a null key to 235.
        return 47 * 5 + (this.idOrdenador != null ? this.idOrdenador.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Shows the agent's text form, or "null" when no agent is set.
        return String.valueOf(this.agentePolitico);
    }
}
