/*
 * Maps one administrative managing unit to the TCE.Codigo_UGestoraAdm table, with a description, a
 * six-character unit number, a status flag, a required lazy link to a CodigoUGestora and a second
 * six-character code stored in nu_UGestora. The setters for descricao, numeroUGAdm, status and
 * codigoUnidadeGestora report each change through the inherited changeSupport. The setters for the
 * id and for codUg assign the value without reporting it. Equality and hash codes depend only on
 * the database id, so both change meaning once the row has been inserted and the id filled in.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
 * Entidade Código UNIDADE GESTORA ADMINISTRATIVA
 *
 */
@Entity
@Table(catalog = "", schema = "TCE", name = "Codigo_UGestoraAdm")
public class CodigoUGestoraAdm extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The database fills this in on insert (IDENTITY), so it stays null on a new instance until it
     * is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodUGestoraAdm", nullable = false)
    private Integer idCodUGestoraAdm;

    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 80, message = "A descrição deve ter no máximo 80 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_CodUGestoraAdm", nullable = false, length = 80)
    private String descricao;

    @NotEmpty(message = "O código da Unidade Gestora é um campo de preenchimento obrigatório.")
    @Length(max = 6, message = "O código da Unidade Gestora deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_CodUGestoraAdm", nullable = false, length = 6)
    private String numeroUGAdm;

    @NotNull(message = "O estado da Unidade Gestora é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "st_CodUGestoraAdm", nullable = false, length = 1)
    private Boolean status;

    /**
     * Required twice over: validation rejects null, and optional=false with nullable=false makes
     * the join column NOT NULL. LAZY means reading this may return an uninitialised reference that
     * loads on first access.
     */
    @NotNull(message = "A Unidade Gestora responsável é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodUGestora", referencedColumnName = "id_CodUGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @ForeignKey(name="FK_UGA_COD_UGESTORA")
    private CodigoUGestora codigoUnidadeGestora;

    /**
     * Kept in its own column, nu_UGestora, separate from numeroUGAdm. It carries the same
     * validation messages as numeroUGAdm, so a failing message alone does not tell which of the
     * two fields failed.
     */
    @NotEmpty(message = "O código da Unidade Gestora é um campo de preenchimento obrigatório.")
    @Length(max = 6, message = "O código da Unidade Gestora deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_UGestora", nullable = false, length = 6)
    private String codUg;

    /* GETTERS E SETTERS AUTO GERENCIADOS */
    public Integer getIdCodUGestoraAdm() {
        return idCodUGestoraAdm;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    public Boolean getStatus() {
        return status;
    }

    public CodigoUGestora getCodigoUnidadeGestora() {
        return codigoUnidadeGestora;
    }

    public void setIdCodUGestoraAdm(Integer newValue) {
        this.idCodUGestoraAdm = newValue;
    }

    /**
     * Captures the old value before assigning so that listeners receive both the previous and the
     * new description.
     */
    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        this.changeSupport.firePropertyChange("descricao", oldValue, newValue);
    }

    public void setNumeroUGAdm(String newValue) {
        String oldValue = this.numeroUGAdm;
        this.numeroUGAdm = newValue;
        this.changeSupport.firePropertyChange("numeroUGAdm", oldValue, newValue);
    }

    public void setStatus(Boolean newValue) {
        Boolean oldValue = this.status;
        this.status = newValue;
        this.changeSupport.firePropertyChange("status", oldValue, newValue);
    }

    public void setCodigoUnidadeGestora(CodigoUGestora newValue) {
        CodigoUGestora oldValue = this.codigoUnidadeGestora;
        this.codigoUnidadeGestora = newValue;
        this.changeSupport.firePropertyChange("codigoUnidadeGestora", oldValue, newValue);
    }
    /* FIM DOS GETTERS E SETTERS AUTO GERENCIADOS */

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when their ids are the same reference or equal Integer values.
        // Ids 5 and 5 are equal, null and 7 are not, and null and null are equal, so any two
        // unsaved instances compare equal.
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals a plain CodigoUGestoraAdm even when the ids match.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final CodigoUGestoraAdm other = (CodigoUGestoraAdm) obj;
        if (this.idCodUGestoraAdm != other.idCodUGestoraAdm
                && (this.idCodUGestoraAdm == null || !this.idCodUGestoraAdm.equals(other.idCodUGestoraAdm))) {
            return false;
        }
        return true;
    }

    /**
     * Uses only the id, matching equals. Id 5 gives 71*3+5 = 218, and a null id gives 213, so
     * every unsaved instance lands in the same bucket.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 71 * hash + (this.idCodUGestoraAdm != null ? this.idCodUGestoraAdm.hashCode() : 0);
        return hash;
    }

    /**
     * Shows the description, for example in lists. It returns null when no description is set.
     */
    @Override
    public String toString() {
        return this.getDescricao();
    }

    public String getCodUg() {
        return codUg;
    }

    public void setCodUg(String codUg) {
        this.codUg = codUg;
    }

}
