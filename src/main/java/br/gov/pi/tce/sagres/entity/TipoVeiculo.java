/*
 * Maps the TCE.Tipo_Veiculo table: a generated Short key, a required one-character number and a
 * required description of up to 30 characters. The named query TipoVeiculo.orderByNumero lists
 * every row sorted by that number. The setters for the key and the description fire change events
 * through the inherited changeSupport. equals and hashCode rest on the key alone, and toString
 * shows the description.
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

@Entity
@NamedQueries
({
	// This is JPQL over the entity, not SQL, so numero here is the entity's numero field; renaming
	// that field means editing this query too.
	@NamedQuery(name = "TipoVeiculo.orderByNumero", 
		    query = "select e from TipoVeiculo e order by numero")
})

@Table(name = "Tipo_Veiculo", schema="TCE")
public class TipoVeiculo extends EntityTCE implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoVeiculo", nullable = false)
    private Short idTipoVeiculo;
    
    @NotEmpty(message="O número é de preenchimento obrigatório.")
    @Length(max=1, message="O número deve ter apenas 1 caracter.")
    @Basic(optional = false)
    @Column(name = "nu_tipoVeiculo", nullable = false, length=1)
    private String numero;
    
    @NotEmpty(message="A descrição é um campo de preenchimento obrigatório.")
    @Length(max=30, message="A descrição pode ter no máximo 30 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoVeiculo", nullable = false, length = 30)
    private String descricao;

    public TipoVeiculo() {}

    public TipoVeiculo(Short idTipoVeiculo) {
        this.idTipoVeiculo = idTipoVeiculo;
    }

    // Leaves numero null, so an instance built this way fails the @NotEmpty check on numero until
    // setNumero is called.
    public TipoVeiculo(Short idTipoVeiculo, String deTipoVeiculo) {
        this.idTipoVeiculo = idTipoVeiculo;
        this.descricao = deTipoVeiculo;
    }

    public Short getIdTipoVeiculo() {
        return idTipoVeiculo;
    }
    
    public void setIdTipoVeiculo(Short idTipoVeiculo) {
        Short oldIdTipoVeiculo = this.idTipoVeiculo;
        this.idTipoVeiculo = idTipoVeiculo;
        changeSupport.firePropertyChange("idTipoVeiculo", oldIdTipoVeiculo, idTipoVeiculo);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);
    }
    
    public String getNumero(){
        return this.numero;
    }
    
    // Assigns directly with no firePropertyChange call, so listeners on changeSupport hear nothing
    // about numero changes.
    public void setNumero(String numero){
        this.numero = numero;
    }
     

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final TipoVeiculo other = (TipoVeiculo) obj;
        // The != catches the same Short reference or both ids null. Otherwise a null id on this
        // side means unequal, and equals decides by value. So two unsaved instances with null ids
        // are equal, and ids 3 and 3 are equal whatever their descriptions.
        if (this.idTipoVeiculo != other.idTipoVeiculo && (this.idTipoVeiculo == null || !this.idTipoVeiculo
                .equals(other.idTipoVeiculo)))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 5;
        // Uses only the id, to stay consistent with equals. Short.hashCode is the value itself, so
        // id 3 gives 29*5+3 = 148 and a null id gives 145.
        hash =  29 * hash + (this.idTipoVeiculo != null ? this.idTipoVeiculo.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString()
    {
        // Returns null while descricao is unset.
        return this.getDescricao();
    }
}
