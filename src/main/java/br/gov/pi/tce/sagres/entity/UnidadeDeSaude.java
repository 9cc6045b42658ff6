/*
 * Maps the TCE.UnidadeDeSaude table for a unidade de saúde read from fixed-width file lines. The
 * @FieldDescription annotations give each field's start and end column, and the reference year and
 * month are range-checked to 2000–9999 and 1–12. Every setter pushes its change through the
 * inherited changeSupport. Equality and hashing rest on the unit number alone, which is also the
 * parameter of the count query built by getNamedQuery, and montaIdentificadorRegistro cuts that
 * same number out of a raw line to label it.
 */
package br.gov.pi.tce.sagres.entity;

import br.gov.pi.tce.sagres.annotation.FieldDescription;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

@Entity
@Table(name = "UnidadeDeSaude", schema = "TCE")
@NamedQueries({
    // Counts stored units sharing a number rather than returning entities; a JPQL count(*) yields
    // a Long.
    @NamedQuery(name = "UnidadeDeSaude.naoDeveExistir", query = "select count(*) from UnidadeDeSaude obj where obj.numeroUnidadeDeSaude = :numeroUnidadeDeSaude")})
public class UnidadeDeSaude extends EntityTCE implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id_UnidadeDeSaude", nullable = false)
	
	private Integer idUnidadeDeSaude;

    // Numero da Unidade de Saúde
	
	@NotNull(message = "O código da unidade de saude deve ser informado.")
	@Basic(optional = false)
	@Column(name = "numeroUnidadeDeSaude", nullable = false)
	@FieldDescription(start = 7, end = 9, label = "Código da unidade de saude")
	private String numeroUnidadeDeSaude;

	// Nome Fantasia
	
	@NotNull(message = "O nome de fantasia é de preenchimento obrigatório.")
	@Basic(optional = false)
	@Column(name = "nome", nullable = false)
	@FieldDescription(start = 10, end = 111, label = "Nome da US.")
	private String nome;

    // Endereco
	
	@NotNull(message = "O endereço é de preenchimento obrigatório.")
	@Basic(optional = false)
	@Column(name = "endereco", nullable = false)
	@FieldDescription(start = 112, end = 211, label = "Endereço")
	private String endereco;

 	// Columns 228 to 235 give eight characters. Columns 212 to 227, between endereco and telefone,
 	// are mapped to no field in this class.
 	@NotNull(message = "O telefone é de preenchimento obrigatório.")
	@Basic(optional = false)
	@Column(name = "telefone", nullable = false)
	@FieldDescription(start = 228, end = 235, label = "Telefone")
	private String telefone;

	// Ano Referencia
	
	@Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
	@NotNull(message = "O ano de referência deve ser informado.")
	@Basic(optional = false)
	@Column(name = "dt_AnoReferencia", nullable = false)
	private Short anoReferencia;

	// Mes Referencia
	
	@Range(min = 1, max = 12, message = "O mês informado é inválido.")
	@NotNull(message = "O mês de referência deve ser informado.")
	@Basic(optional = false)
	@Column(name = "dt_MesReferencia", nullable = false)
	private Short mesReferencia;

	public UnidadeDeSaude() {
	}

	// Sets the id through the same change event as setIdUnidadeDeSaude. oldValue is always null
	// here, because the field is still at its default when the constructor body runs.
	public UnidadeDeSaude(Integer newValue) {
		Integer oldValue = this.idUnidadeDeSaude;
		this.idUnidadeDeSaude = newValue;		
		changeSupport.firePropertyChange("idUnidadeDeSaude", oldValue, newValue);
	}

	public Short getAnoReferencia() {
		return anoReferencia;
	}

	public void setAnoReferencia(Short newValue) {
		Short oldValue = this.anoReferencia;
		this.anoReferencia = newValue;
		changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String newValue) {
		String oldValue = this.endereco;
		this.endereco = newValue;
		changeSupport.firePropertyChange("endereco", oldValue, newValue);
	}

	public Integer getIdUnidadeDeSaude() {
		return this.idUnidadeDeSaude;
	}

	public void setIdUnidadeDeSaude(Integer newValue) {
		Integer oldValue = this.idUnidadeDeSaude;
		this.idUnidadeDeSaude = newValue;
		changeSupport.firePropertyChange("idUnidadeDeSaude", oldValue, newValue);
	}

	public Short getMesReferencia() {
		return mesReferencia;
	}

	public void setMesReferencia(Short newValue) {
		Short oldValue = this.mesReferencia;
		this.mesReferencia = newValue;
		changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String newValue) {
		String oldValue = this.nome;
		this.nome = newValue;
		changeSupport.firePropertyChange("nome", oldValue, newValue);
		
	}

	public String getNumeroUnidadeDeSaude() {
		return numeroUnidadeDeSaude;
	}

	public void setNumeroUnidadeDeSaude(String newValue) {
		String oldValue = this.numeroUnidadeDeSaude;
		this.numeroUnidadeDeSaude = newValue;
		changeSupport.firePropertyChange("numeroUnidadeDeSaude", oldValue, newValue);		
	}

	public String getTelefone() {
		return this.telefone;
	}

	public void setTelefone(String newValue) {
		String oldValue = this.telefone;
		this.telefone = newValue;
		changeSupport.firePropertyChange("telefone", oldValue, newValue);
	}


	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final UnidadeDeSaude other = (UnidadeDeSaude) obj;
		// Compares the unit number, with two nulls counting as a match. The generated id is
		// ignored, so a new unit and a stored one with the same number are equal.
		if ((this.numeroUnidadeDeSaude == null) ? (other.numeroUnidadeDeSaude != null) : !this.numeroUnidadeDeSaude
				.equals(other.numeroUnidadeDeSaude)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Hashes only numeroUnidadeDeSaude, matching equals; a null number gives 53*7 = 371.
		hash =  53 * hash + (this.numeroUnidadeDeSaude != null ? this.numeroUnidadeDeSaude.hashCode() : 0);
		return hash;
	}
	
	@Override
	public String toString() {
		// Concatenates the unit number and the telefone field behind these labels; either prints
		// as null when unset.
		return "No. Decreto: " + this.getNumeroUnidadeDeSaude()
				+ " No. Lei: " + this.getTelefone();
	}	
	
	// Ignores this instance and reads the number from obj, which must be a UnidadeDeSaude or the
	// cast throws ClassCastException. The query comes back with its parameter bound but not yet
	// run.
	public Query getNamedQuery(Object obj, EntityManager em)
	{
	    UnidadeDeSaude entity = (UnidadeDeSaude) obj;
	    Query q = em.createNamedQuery("UnidadeDeSaude.naoDeveExistir");
	    q.setParameter("numeroUnidadeDeSaude", entity.getNumeroUnidadeDeSaude());
	    return q;
	}

	/**
	 * substring(6, 9) takes 1-based columns 7 to 9, the unit code. Any failure here falls back to
	 * echoing the whole line. That covers a line shorter than 9 characters
	 * (StringIndexOutOfBoundsException) and a null row, which prints as "null".
	 */
	public String montaIdentificadorRegistro(String row) {
		try {
			// For example, a row whose columns 7 to 9 hold "045" yields " Id: Número da Unidade de
			// Saúde 045".
			return " Id: Número da Unidade de Saúde "
					+ row.substring(6, 9);
		} catch (Exception ex) {
			// Por algum problema inesperado qualque NPE não causará erro, pois
			// se aconteceu o log não estará completo, mas o sistema não ficará
			// indisponível.
			return "Linha do Arquivo [" + row + "]";
		}
	}	

}
