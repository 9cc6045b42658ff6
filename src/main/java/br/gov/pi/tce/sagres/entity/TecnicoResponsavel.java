/*
 * Maps the technical professional responsible for a managing unit's reporting to
 * TCE.Tecnico_Responsavel. It holds contact and address data, a CRC, a reference month and year,
 * and links to a state (CodigoUF), an optional TipoTecnico and a required UnidadeGestora. Every
 * setter except setUnidadeOrcamentariaList reports the old and new value through the inherited
 * changeSupport, so UI bindings see edits, including id changes. The UnidadeOrcamentaria list is
 * the inverse side of a relation owned by UnidadeOrcamentaria.tecnicoResponsavel. Equality,
 * hashing and display are driven by the id and by the two name fields.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * entidade de TecnicoResponsavel
 *
 */
@Entity
@Table(catalog = "", schema = "TCE", name = "Tecnico_Responsavel")
public class TecnicoResponsavel extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Generated by the database on insert, so it is null for an instance that has not been saved
     * yet, which affects equals and hashCode below.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TecnicoResponsavel", nullable = false)
    private Integer idTecnicoResponsavel;

    /**
     * Optional. Only the length is limited, and null or empty values pass validation.
     */
    @Length(max = 30, message = "O complemento deve ter no máximo 30 caracteres.")
    @Column(name = "de_Compl", nullable = true, length = 30)
    private String complemento;

    /**
     * Must be non-empty, at most 50 characters and shaped like an email address. A 51-character
     * address that is otherwise valid is still rejected by the length check.
     */
    @Email(message = "O email informado é inválido.")
    @NotEmpty(message = "O email é de preenchimento obrigatório.")
    @Length(max = 50, message = "O email deve ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Email", nullable = false, length = 50)
    private String email;

    @Length(max = 50, message = "O endereço deve ter no máximo 50 caracteres.")
    @Column(name = "de_Endereco", nullable = true, length = 50)
    private String endereco;

    /**
     * Reference year is accepted as any four-digit year from 2000 on; an earlier year fails
     * validation.
     */
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    @Length(max = 30, message = "O bairro deve ter no máximo 30 caracteres.")
    @Column(name = "no_Bairro", nullable = true, length = 30)
    private String bairro;

    @NotNull(message = "O nome da empresa é de preenchimento obrigatório.")
    @Length(max = 70, message = "O nome da empresa deve ter no máximo 70 caracteres.")
    @Column(name = "no_Empresa", nullable = false, length = 70)
    private String nomeEmpresa;

    @NotEmpty(message = "O município é de preenchimento obrigatório.")
    @Length(max = 60, message = "O município deve ter no máximo 60 caracteres.")
    @Basic(optional = false)
    @Column(name = "no_Municipio", nullable = false, length = 60)
    private String municipio;

    /**
     * Like nomeEmpresa, only null is rejected, so an empty name passes. toString treats an empty
     * name as absent and falls back to nomeEmpresa.
     */
    @NotNull(message = "O nome do técnico responsável é de preenchimento obrigatório.")
    @Length(max = 60, message = "O nome do técnico responsável deve ter no máximo 60 caracteres.")
    @Column(name = "no_TecnicoResp", nullable = false, length = 60)
    private String nomeTecnicoResponsavel;

    /**
     * Length is the only check: at most 8 characters, with no format or digits-only rule in this
     * class.
     */
    @Length(max = 8, message = "O cep deve ter no máximo 8 caracteres.")
    @Column(name = "nu_Cep", nullable = true, length = 8)
    private String cep;

    /**
     * At most 14 characters and optional. The content is not checked here, so the caller is
     * responsible for the value's format.
     */
    @Length(max = 14, message = "O CNPJ deve ter no máximo 14 dígitos.")
    @Column(name = "nu_CNPJ", nullable = true, length = 14)
    private String cnpj;

    @Length(max = 11, message = "O CPF deve ter no máximo 11 dígitos.")
    @Column(name = "nu_CPF", nullable = true, length = 11)
    private String cpf;

    @NotEmpty(message = "O CRC é de preenchimento obrigatório.")
    @Length(max = 10, message = "O CRC deve ter no máximo 10 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_CRC", nullable = false, length = 10)
    private String crc;

    @Length(max = 2, message = "O DDD deve ter no máximo 2 dígitos.")
    @Column(name = "nu_DDD", nullable = true, length = 2)
    private String ddd;

    /**
     * Required and at most 8 characters. The area code lives separately in ddd, which is optional
     * and at most 2 characters.
     */
    @NotNull(message = "O telefone é de preenchimento obrigatório.")
    @Length(max = 8, message = "O telefone deve ter no máximo 8 dígitos.")
    @Column(name = "nu_Fone", nullable = false, length = 8)
    private String telefone;

    @Length(max = 8, message = "O celular deve ter no máximo 8 caracteres.")
    @Column(name = "nu_Celular", nullable = true, length = 8)
    private String celular;

    /**
     * Optional house number with no range annotation. As a Short it can hold at most 32767.
     */
    @Column(name = "nu_Endereco", nullable = true)
    private Short numeroEndereco;

    // relacionamentos
    @NotNull(message = "A UF é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodigoUF", referencedColumnName = "id_CodigoUF", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @ForeignKey(name="FK_TRS_COD_UF")
    private CodigoUF codigoUF;

    @JoinColumn(name = "id_TipoTecnico", referencedColumnName = "id_TipoTecnico")
    @ManyToOne(fetch = FetchType.LAZY)
    @ForeignKey(name="FK_TRS_TIPO_TECNICO")
    private TipoTecnico tipoTecnico;

    /**
     * Required by validation and by the NOT NULL join column. It is lazily loaded, so reading it
     * outside an open persistence context may not reach the unit's data.
     */
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @ForeignKey(name="FK_TRS_UN_GESTORA")
    private UnidadeGestora unidadeGestora;

    /**
     * Inverse side only. Adding or removing elements here does not change any foreign key; the
     * tecnicoResponsavel field on each UnidadeOrcamentaria decides what is stored.
     */
    @OneToMany(mappedBy = "tecnicoResponsavel")
    private List<UnidadeOrcamentaria> unidadeOrcamentariaList;

    /**
     * No-argument constructor, needed by JPA to instantiate the entity when loading rows.
     */
    public TecnicoResponsavel() {
    }

    /**
     * Builds an instance that carries only an id. Because equals uses only the id, such an
     * instance can stand for a persisted row in comparisons.
     */
    public TecnicoResponsavel(Integer idTecnicoResponsavel) {
        this.idTecnicoResponsavel = idTecnicoResponsavel;
    }

    /**
     * Fills the id and five required basic columns but leaves nomeEmpresa, nomeTecnicoResponsavel,
     * telefone, codigoUF and unidadeGestora null. Validation therefore still fails until those are
     * set. The direct field assignments fire no change events.
     */
    public TecnicoResponsavel(Integer idTecnicoResponsavel, String deEmail, Short dtAnoReferencia, Short dtMesReferencia,
                              String noMunicipio, String nuCRC) {
        this.idTecnicoResponsavel = idTecnicoResponsavel;
        this.email = deEmail;
        this.anoReferencia = dtAnoReferencia;
        this.mesReferencia = dtMesReferencia;
        this.municipio = noMunicipio;
        this.crc = nuCRC;
    }

    /* SETTERS E GETTERS AUTO GERENCIADOS */
    public void setIdTecnicoResponsavel(Integer newValue) {
        // Unlike the id setters of the other entities here, this one reports the change, so
        // listeners also see ids assigned after an insert.
        Integer oldIdTecnicoResponsavel = this.idTecnicoResponsavel;
        this.idTecnicoResponsavel = newValue;
        changeSupport.firePropertyChange("idTecnicoResponsavel", oldIdTecnicoResponsavel, newValue);
    }

    public void setComplemento(String newValue) {
        String oldValue = this.complemento;
        this.complemento = newValue;
        this.changeSupport.firePropertyChange("complemento", oldValue, newValue);
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        this.changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public void setEndereco(String newValue) {
        String oldValue = this.endereco;
        this.endereco = newValue;
        this.changeSupport.firePropertyChange("endereco", oldValue, newValue);
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        this.changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldMesReferencia = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        this.changeSupport.firePropertyChange("mesReferencia", oldMesReferencia, mesReferencia);
    }

    public void setBairro(String newValue) {
        String oldValue = this.bairro;
        this.bairro = newValue;
        this.changeSupport.firePropertyChange("bairro", oldValue, newValue);
    }

    public void setNomeEmpresa(String nomeEmpresa) {
        String oldNomeEmpresa = this.nomeEmpresa;
        this.nomeEmpresa = nomeEmpresa;
        this.changeSupport.firePropertyChange("nomeEmpresa", oldNomeEmpresa, nomeEmpresa);
    }

    public void setMunicipio(String municipio) {
        String oldMunicipio = this.municipio;
        this.municipio = municipio;
        this.changeSupport.firePropertyChange("municipio", oldMunicipio, municipio);
    }

    public void setNomeTecnicoResponsavel(String nomeTecnicoResponsavel) {
        String oldNomeTecnicoResponsavel = this.nomeTecnicoResponsavel;
        this.nomeTecnicoResponsavel = nomeTecnicoResponsavel;
        this.changeSupport.firePropertyChange("nomeTecnicoResponsavel", oldNomeTecnicoResponsavel, nomeTecnicoResponsavel);
    }

    /**
     * Reports the change so that bindings refresh. Only the 8-character limit on the field
     * constrains the value.
     */
    public void setCelular(String celular) {
        String oldCelular = this.celular;
        this.celular = celular;
        this.changeSupport.firePropertyChange("celular", oldCelular, celular);

    }

    public void setCep(String newValue) {
        String oldValue = this.cep;
        this.cep = newValue;
        this.changeSupport.firePropertyChange("cep", oldValue, newValue);
    }

    public void setCnpj(String newValue) {
        String oldValue = this.cnpj;
        this.cnpj = newValue;
        this.changeSupport.firePropertyChange("cnpj", oldValue, newValue);
    }

    public void setCpf(String cpf) {
        String oldCpf = this.cpf;
        this.cpf = cpf;
        this.changeSupport.firePropertyChange("cpf", oldCpf, cpf);
    }

    public void setCrc(String newValue) {
        String oldValue = this.crc;
        this.crc = newValue;
        this.changeSupport.firePropertyChange("crc", oldValue, newValue);
    }

    public void setDdd(String newValue) {
        String oldValue = this.ddd;
        this.ddd = newValue;
        this.changeSupport.firePropertyChange("ddd", oldValue, newValue);
    }

    public void setNumeroEndereco(Short newValue) {
        Short oldValue = this.numeroEndereco;
        this.numeroEndereco = newValue;
        this.changeSupport.firePropertyChange("numeroEndereco", oldValue, newValue);
    }

    public void setTelefone(String newValue) {
        String oldValue = this.telefone;
        this.telefone = newValue;
        this.changeSupport.firePropertyChange("telefone", oldValue, newValue);
    }

    public void setCodigoUF(CodigoUF newValue) {
        CodigoUF oldValue = this.codigoUF;
        this.codigoUF = newValue;
        this.changeSupport.firePropertyChange("codigoUF", oldValue, newValue);
    }

    public void setTipoTecnico(TipoTecnico newValue) {
        TipoTecnico oldValue = this.tipoTecnico;
        this.tipoTecnico = newValue;
        this.changeSupport.firePropertyChange("tipoTecnico", oldValue, newValue);
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        this.changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    /**
     * Replaces the list reference without reporting a change. The collection is inverse, so this
     * affects only the in-memory view.
     */
    public void setUnidadeOrcamentariaList(List<UnidadeOrcamentaria> unidadeOrcamentariaList) {
        this.unidadeOrcamentariaList = unidadeOrcamentariaList;
    }

    public Integer getIdTecnicoResponsavel() {
        return idTecnicoResponsavel;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getEmail() {
        return email;
    }

    public String getEndereco() {
        return endereco;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public String getBairro() {
        return bairro;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getNomeTecnicoResponsavel() {
        return nomeTecnicoResponsavel;
    }

    public String getCelular() {
        return celular;
    }

    public String getCep() {
        return cep;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public String getCrc() {
        return crc;
    }

    public String getDdd() {
        return ddd;
    }

    public Short getNumeroEndereco() {
        return numeroEndereco;
    }

    public String getTelefone() {
        return telefone;
    }

    public CodigoUF getCodigoUF() {
        return codigoUF;
    }

    public TipoTecnico getTipoTecnico() {
        return tipoTecnico;
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public List<UnidadeOrcamentaria> getUnidadeOrcamentariaList() {
        return unidadeOrcamentariaList;
    }
    /* FIM DOS GETTERS E SETTERS AUTO GERENCIADOS */

    @Override
    public int hashCode() {
        // Depends only on the id, in line with equals. Id 42 hashes to 42, and every unsaved
        // instance hashes to 0, so the hash changes when an instance is saved. An instance placed
        // in a hash-based set before saving may then be looked up in the wrong bucket.
        int hash = 0;
        hash += (getIdTecnicoResponsavel() != null ? getIdTecnicoResponsavel().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TecnicoResponsavel)) {
            return false;
        }
        TecnicoResponsavel other = (TecnicoResponsavel) object;
        // Not equal when only this id is null, or when this id does not equal the other's. Ids 3
        // and 3 are equal, null and 3 are not, 3 and null are not because Integer.equals(null) is
        // false, and null and null are equal.
        if ((this.getIdTecnicoResponsavel() == null && other.getIdTecnicoResponsavel() != null)
                || (this.getIdTecnicoResponsavel() != null && !this.idTecnicoResponsavel.equals(other.idTecnicoResponsavel))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prefers the technician's name, and only when it is non-null and non-empty. For example,
        // name "" and company "X" gives "X". If both are unset, the result is null.
        if (this.getNomeTecnicoResponsavel() != null && !this.getNomeTecnicoResponsavel().equals("")) {
            return this.getNomeTecnicoResponsavel();
        } else {
            return this.getNomeEmpresa();
        }
    }

}
