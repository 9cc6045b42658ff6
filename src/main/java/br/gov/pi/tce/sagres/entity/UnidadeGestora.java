/*
 * Maps the unidade gestora to TCE.UGestora with a generated key, a code of up to six characters, a
 * description and the competência as month and year. Other entities point to it through
 * id_UGestora join columns. Setters fire change events so bound fields and listeners see edits,
 * and equality rests on the key alone.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Unidade Gestora escolhida no login; sua competência (mês e ano de referência) é a dos registros
 * novos.
 */
@Entity
@Table(schema = "TCE", name = "UGestora")
public class UnidadeGestora extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Referenced by the name id_UGestora from the join columns of AgentePolitico, Ordenador and
     * UnidadeGestoraAdm.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_UGestora", nullable = false)
    private Integer idUnidadeGestora;

    /**
     * Required and at most 6 characters; NotEmpty rejects both null and "".
     */
    @NotEmpty(message = "O código da Unidade Gestora é um campo de preenchimento obrigatório.")
    @Length(max = 6, message = "O código da Unidade Gestora deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_UGestora", nullable = false, length = 6)
    private String codigoUG;

    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 80, message = "A descrição deve ter no máximo 80 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_UGestora", nullable = false, length = 80)
    private String descricao;

    /**
     * Required month between 1 and 12 inclusive.
     */
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    /**
     * Required year between 2000 and 9999 inclusive.
     */
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    public Integer getIdUnidadeGestora() {
        return idUnidadeGestora;
    }

    public String getCodigoUG() {
        return codigoUG;
    }

    public void setCodigoUG(String newValue) {
        String oldValue = this.codigoUG;
        this.codigoUG = newValue;
        changeSupport.firePropertyChange("codigoUG", oldValue, newValue);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        changeSupport.firePropertyChange("descricao", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        // Listeners added through addPropertyChangeListener hear of a month change here; setting
        // an equal value fires nothing.
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UnidadeGestora other = (UnidadeGestora) obj;
        // Key-only comparison; two unsaved units are equal while both keys are null.
        return this.idUnidadeGestora == null ? other.idUnidadeGestora == null : this.idUnidadeGestora.equals(other.idUnidadeGestora);
    }

    @Override
    public int hashCode() {
        // 59 * 7 is 413, so key 1 hashes to 414.
        return 59 * 7 + (this.idUnidadeGestora != null ? this.idUnidadeGestora.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Code and description joined by " - ": code "123" and description "Câmara" give "123 -
        // Câmara", and a null part prints as "null".
        return this.getCodigoUG() + " - " + this.getDescricao();
    }
}
