/*
 * Maps the administrative unit to TCE.UGestoraAdm, holding a number of up to six characters, a
 * description and a required link to its unidade gestora. Setters fire change events through
 * changeSupport for bound fields, identity follows the generated key, and the text form joins
 * number and description.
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
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Unidade Gestora Administrativa de uma Unidade Gestora; as unidades orçamentárias a indicam pelo
 * número (colunas 145 a 150 do arquivo intermediário). Não tem competência.
 */
@Entity
@Table(schema = "TCE", name = "UGestoraAdm")
public class UnidadeGestoraAdm extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database; null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_UGestoraAdm", nullable = false)
    private Integer idUnidadeGestoraAdm;

    /**
     * Kept as text of at most six characters, so leading zeros survive: "000145" keeps all six
     * characters.
     */
    @NotEmpty(message = "O número da Unidade Gestora Administrativa é de preenchimento obrigatório.")
    @Length(max = 6, message = "O número da Unidade Gestora Administrativa deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_CodUGestoraAdm", nullable = false, length = 6)
    private String numeroUGAdm;

    /**
     * Required description of up to 80 characters; NotEmpty fails on both null and "".
     */
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 80, message = "A descrição deve ter no máximo 80 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_CodUGestoraAdm", nullable = false, length = 80)
    private String descricao;

    /**
     * Required owner: NotNull at validation, optional=false in the mapping and a non-null join
     * column in the schema under foreign key FK_UGA_UN_GESTORA.
     */
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_UGA_UN_GESTORA")
    private UnidadeGestora unidadeGestora;

    public Integer getIdUnidadeGestoraAdm() {
        return idUnidadeGestoraAdm;
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    public void setNumeroUGAdm(String newValue) {
        String oldValue = this.numeroUGAdm;
        this.numeroUGAdm = newValue;
        changeSupport.firePropertyChange("numeroUGAdm", oldValue, newValue);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        changeSupport.firePropertyChange("descricao", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        // Fires under "unidadeGestora"; setting an equal unit again fires nothing.
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UnidadeGestoraAdm other = (UnidadeGestoraAdm) obj;
        // Unsaved instances, whose keys are still null, compare equal.
        return this.idUnidadeGestoraAdm == null ? other.idUnidadeGestoraAdm == null : this.idUnidadeGestoraAdm.equals(other.idUnidadeGestoraAdm);
    }

    @Override
    public int hashCode() {
        // 71 * 3 is 213, so key 4 hashes to 217.
        return 71 * 3 + (this.idUnidadeGestoraAdm != null ? this.idUnidadeGestoraAdm.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Number and description joined by " - ": "000145" and "Secretaria" give "000145 -
        // Secretaria".
        return this.getNumeroUGAdm() + " - " + this.getDescricao();
    }
}
