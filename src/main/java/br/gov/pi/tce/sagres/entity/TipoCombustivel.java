/*
 * Maps the fuel-type lookup table TCE.Tipo_Combustivel, with a one-character code and a
 * description of up to 30 characters. A named query returns all rows ordered by that code. Only
 * setDescricao reports changes through the inherited changeSupport; the id and code setters assign
 * the value without reporting it. Equality and hashing depend only on the generated id.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * entidade TipoCombustivel
 * 
 */
@Entity
@Table(catalog = "", schema = "TCE", name = "Tipo_Combustivel")
@NamedQueries({
    // Orders by the string column numero. With one character per value, the order follows
    // character order, so "1" comes before "2" and digits sort before letters.
    @NamedQuery(name = "TipoCombustivel.orderByNumero", query = "select e from TipoCombustivel e order by numero")
})
public class TipoCombustivel extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoCombustivel", nullable = false)
    private Short idTipoCombustivel;
    // Exactly one character in practice: @NotEmpty rejects "" and null, and @Length caps the value
    // at 1.
    @NotEmpty(message = "O número é de preenchimento obrigatório.")
    @Length(max = 1, message = "O número deve ter apenas 1 caracter.")
    @Basic(optional = false)
    @Column(name = "nu_tipoCombustivel", nullable = false, length = 1)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 30, message = "A descrição pode ter no máximo 30 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoCombustivel", nullable = false, length = 30)
    private String descricao;

    public TipoCombustivel() {
    }

    // Id-only instance, which is useful for comparisons because equals looks only at the id.
    public TipoCombustivel(Short idTipoCombustivel) {
        this.idTipoCombustivel = idTipoCombustivel;
    }

    // Leaves numero null, so validation fails until setNumero is called.
    public TipoCombustivel(Short idTipoCombustivel, String deTipoCombustivel) {
        this.idTipoCombustivel = idTipoCombustivel;
        this.descricao = deTipoCombustivel;
    }

    public Short getIdTipoCombustivel() {
        return idTipoCombustivel;
    }

    public void setIdTipoCombustivel(Short idTipoCombustivel) {
        this.idTipoCombustivel = idTipoCombustivel;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }

    public String getNumero() {
        return numero;
    }

    // Assigns without firing a change event, unlike setDescricao, so bound views are not told when
    // the code changes.
    public void setNumero(String numero) {
        this.numero = numero;
    }

    
    @Override
    public int hashCode() {
        // Uses only the id. Id 4 hashes to 4, and an unsaved instance hashes to 0, so the value
        // changes once the database assigns the id.
        int hash = 0;
        hash += (getIdTipoCombustivel() != null ? getIdTipoCombustivel().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoCombustivel)) {
            return false;
        }
        TipoCombustivel other = (TipoCombustivel) object;
        // Same rule as the other entities: ids 2 and 2 are equal, null and 2 are not, 2 and null
        // are not, and two null ids are equal.
        if ((this.getIdTipoCombustivel() == null && other.getIdTipoCombustivel() != null) || (this.getIdTipoCombustivel() != null && !this.idTipoCombustivel.equals(other.idTipoCombustivel))) {
            return false;
        }
        return true;
    }
    
    // Displays the description, which is null when none has been set.
    @Override
    public String toString(){
        return this.getDescricao();
    }
}
