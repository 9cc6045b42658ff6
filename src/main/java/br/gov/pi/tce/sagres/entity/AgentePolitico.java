/*
 * Maps the agent to table TCE.AgentePolitico as a JPA entity whose key the database generates on
 * insert, so the key stays null until the row is saved. Bean Validation annotations hold the input
 * rules and carry the messages shown to the user, and the nullable and length settings repeat them
 * in the schema. Every setter keeps the old value, stores the new one and fires a change event
 * under the property name through the inherited changeSupport, which is how bound fields follow
 * the entity. Equality and hash follow only the key.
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
import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Agente político de uma Unidade Gestora; os gestores e ordenadores o indicam, e as unidades
 * orçamentárias o encontram pelo CPF.
 */
@Entity
@Table(schema = "TCE", name = "AgentePolitico")
public class AgentePolitico extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by the database identity column on insert; there is no setter, so code here never
     * assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_AgentesPoliticos", nullable = false)
    private Integer idAgentePolitico;

    /**
     * NotEmpty rejects both null and an empty string; Length caps the name at 60 characters, the
     * column width.
     */
    @NotEmpty(message = "O nome do agente político é de preenchimento obrigatório.")
    @Length(max = 60, message = "O nome do agente político deve ter no máximo 60 caracteres.")
    @Basic(optional = false)
    @Column(name = "no_AgentePolitico", nullable = false, length = 60)
    private String nome;

    /**
     * With min and max both 11, a value of 10 or 12 characters fails validation with this same
     * message.
     */
    @NotEmpty(message = "O CPF é de preenchimento obrigatório.")
    @Length(min = 11, max = 11, message = "O CPF deve ter exatamente 11 dígitos.")
    @Basic(optional = false)
    @Column(name = "nu_CPF", nullable = false, length = 11)
    private String cpf;

    /**
     * Optional: Length, like every Bean Validation check except NotNull, passes a null value, so
     * only a non-null RG longer than 20 characters is rejected.
     */
    @Length(max = 20, message = "O RG deve ter no máximo 20 caracteres.")
    @Column(name = "nu_RG", length = 20)
    private String rg;

    /**
     * Null passes both checks; a non-null value must be a well-formed address of at most 50
     * characters.
     */
    @Email(message = "O email informado é inválido.")
    @Length(max = 50, message = "O email deve ter no máximo 50 caracteres.")
    @Column(name = "nm_Email", length = 50)
    private String email;

    /**
     * Required on three levels: NotNull at validation, optional=false in the mapping and
     * nullable=false in the schema.
     */
    @NotNull(message = "O tipo de agente político é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoAgentePolitico", referencedColumnName = "id_TipoAgentePolitico", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_AGP_TIPO_AGENTE")
    private TipoAgentePolitico tipoAgentePolitico;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_AGP_UN_GESTORA")
    private UnidadeGestora unidadeGestora;

    /**
     * Together with NotNull, the year must be present and within 2000 to 9999 inclusive; 1999
     * fails with the range message.
     */
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    /**
     * Month must be 1 to 12 inclusive; 0 or 13 fail.
     */
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    public Integer getIdAgentePolitico() {
        return idAgentePolitico;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String newValue) {
        String oldValue = this.nome;
        this.nome = newValue;
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
        // setting the same name twice notifies listeners once.
        changeSupport.firePropertyChange("nome", oldValue, newValue);
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String newValue) {
        String oldValue = this.cpf;
        this.cpf = newValue;
        changeSupport.firePropertyChange("cpf", oldValue, newValue);
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String newValue) {
        String oldValue = this.rg;
        this.rg = newValue;
        changeSupport.firePropertyChange("rg", oldValue, newValue);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String newValue) {
        String oldValue = this.email;
        this.email = newValue;
        changeSupport.firePropertyChange("email", oldValue, newValue);
    }

    public TipoAgentePolitico getTipoAgentePolitico() {
        return tipoAgentePolitico;
    }

    public void setTipoAgentePolitico(TipoAgentePolitico newValue) {
        TipoAgentePolitico oldValue = this.tipoAgentePolitico;
        this.tipoAgentePolitico = newValue;
        changeSupport.firePropertyChange("tipoAgentePolitico", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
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
        // Comparing getClass instead of using instanceof means an instance of any subclass never
        // equals a plain AgentePolitico.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AgentePolitico other = (AgentePolitico) obj;
        // Two instances whose key is still null compare equal; after saving, equal keys mean equal
        // agents.
        return this.idAgentePolitico == null ? other.idAgentePolitico == null : this.idAgentePolitico.equals(other.idAgentePolitico);
    }

    @Override
    public int hashCode() {
        // 43 * 7 is 301, so key 5 hashes to 306 and a null key to 301; the hash changes once the
        // key is assigned.
        return 43 * 7 + (this.idAgentePolitico != null ? this.idAgentePolitico.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text form is the name alone; it is null while no name is set.
        return this.getNome();
    }
}
