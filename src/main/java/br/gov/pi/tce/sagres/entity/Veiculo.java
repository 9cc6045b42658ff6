/*
 * Holds one vehicle's register data for a reference month and year: renavan, plate, years,
 * make/model, colour and owner CPF/CNPJ, plus its vehicle type, fuel type and budget unit. Most
 * fields carry a 1-based column range of a fixed-width text row, from the renavan at 7 to 15 to
 * the budget unit number at 127 to 131. The one-character type codes at 111 and 112 and the unit
 * number are held in transient strings beside the associations they name. Every setter fires a
 * property-change event through the inherited changeSupport. Equality uses only the renavan, and
 * getNamedQuery binds renavan, month and year into a count query for that reference period.
 */
package br.gov.pi.tce.sagres.entity;

import br.gov.pi.tce.sagres.annotation.EntityFieldSource;
import br.gov.pi.tce.sagres.annotation.FieldDescription;
import br.gov.pi.tce.sagres.annotation.FieldTypeSpec;
import br.gov.pi.tce.sagres.annotation.LinkedEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Range;

@Entity
@Table(name = "Veiculo", schema = "TCE", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"id_veiculo", "dt_MesReferencia"})})
@NamedQueries({
    // Matches on renavan and competência (month and year).
    @NamedQuery(name = "Veiculo.naoDeveExistir", query = "select count(*) from Veiculo obj where obj.renavan = :renavan and obj.mesReferencia = :mesReferencia and obj.anoReferencia = :anoReferencia")})
public class Veiculo extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_veiculo", nullable = false)
    private Integer idVeiculo;

    // Nine characters, columns 7 to 15. This is the range montaIdentificadorRegistro cuts and
    // UtilizacaoVeiculo points back to, and the only field read by equals, hashCode and toString.
    @NotNull(message = "O Renavan deve ser informado.")
    @Basic(optional = false)
    @Column(name = "renavan", nullable = false)
    @FieldDescription(start = 7, end = 15, label = "Renavan")
    private String renavan;

    // Seven characters, for example "ABC1D23".
    @NotNull(message = "A placa deve ser informado.")
    @Basic(optional = false)
    @Column(name = "placa", nullable = false)
    // Columns 16 to 22: seven characters, before the fabrication year at 23.
    @FieldDescription(start = 16, end = 22, label = "Placa")
    private String placa;

    // Kept as four characters of text, columns 23 to 26. Validation only checks that it is
    // present, not its range.
    @NotNull(message = "O ano de fabricação deve ser informado.")
    @Basic(optional = false)
    @Column(name = "ano_fabricacao", nullable = false)
    @FieldDescription(start = 23, end = 26, label = "Ano de fabricação")
    private String anoFabricacao;

    // Columns 27 to 30, four characters, stored as text like anoFabricacao.
    @NotNull(message = "O ano do modelo deve ser informado.")
    @Basic(optional = false)
    @Column(name = "ano_modelo", nullable = false)
    @FieldDescription(start = 27, end = 30, label = "Ano do modelo")
    private String anoModelo;

    // Sixty characters, columns 31 to 90. The accessors follow the field's spelling,
    // getMarcoModelo and setMarcoModelo, while the column is marca_modelo.
    @NotNull(message = "A Marca/Modelo deve ser informado.")
    @Basic(optional = false)
    @Column(name = "marca_modelo", nullable = false)
    @FieldDescription(start = 31, end = 90, label = "Marca/Modelo")
    private String marcoModelo;

    // Twenty characters, columns 91 to 110.
    @NotNull(message = "A Cor predominante deve ser informado.")
    @Basic(optional = false)
    @Column(name = "cor", nullable = false)
    @FieldDescription(start = 91, end = 110, label = "A Cor predominante")
    private String cor;

    // One-character code at column 111, the same position as tipoVeiculo's FieldTypeSpec. It is
    // transient, so it is not stored, and inicializaTransientes does not refill it after loading.
    @Transient
    @EntityFieldSource(start = 111, end = 111, label = "numero", entityClass = TipoVeiculo.class)
    private String numeroTipoVeiculo;

    // The stored association for column 111. Its schema column ID_TIPOVEICULO must be non-null.
    @JoinColumn(name = "ID_TIPOVEICULO", referencedColumnName = "ID_TIPOVEICULO", nullable = false)
    @ManyToOne(optional = false)
    @NotNull(message = "O tipo deve ser informado.")
    @FieldTypeSpec(start = 111, end = 111, valueType = String.class, entityClass = TipoVeiculo.class)
    private TipoVeiculo tipoVeiculo;

    // One-character code at column 112, paired with tipoCombustivel below. It is not stored, and
    // its setter reports changes under the name "combustivel".
    @Transient
    @EntityFieldSource(start = 112, end = 112, label = "numero", entityClass = TipoCombustivel.class)
    private String numeroTipoCombustivel;

    @NotNull(message = "O tipo deve ser informado.")
    @JoinColumn(name = "id_tipoCombustivel", referencedColumnName = "id_tipoCombustivel", nullable = false)
    @ManyToOne(optional = false)
    @ForeignKey(name = "FK_VEI_TPCOMBUSTIVEL")
    @FieldTypeSpec(start = 112, end = 112, valueType = String.class, entityClass = TipoCombustivel.class)
    private TipoCombustivel tipoCombustivel;

    // The schema column allows null, but NotNull rejects a null at validation, so a value is
    // required before saving. Fourteen characters, columns 113 to 126.
    @NotNull(message = "O CPF/CNPJ deve ser informado.")
    @Basic(optional = false)
    @Column(name = "cpf_cnpj", nullable = true)
    @FieldDescription(start = 113, end = 126, label = "CPF/CNPJ")
    private String cpfCnpj;

    // Fetched lazily, so inicializaTransientes reading its number may trigger that load.
    @NotNull(message = "A unidade orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UnOrcamentaria", referencedColumnName = "id_UnOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @ForeignKey(name = "FK_UN_ORCAMENTARIA")
    @LinkedEntity
    private UnidadeOrcamentaria unidadeOrcamentaria;

    // Five characters, columns 127 to 131. It is the only transient field that
    // inicializaTransientes refills from its association.
    @Transient
    @EntityFieldSource(start = 127, end = 131, entityClass = UnidadeOrcamentaria.class, label = "numeroUnidadeOrcamentaria")
    private String numeroUnidadeOrcamentaria;

    // Inclusive bounds: any four-digit year from 2000 on passes validation, 1999 fails.
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Month 1 to 12 inclusive. With anoReferencia and renavan it forms the period that
    // Veiculo.naoDeveExistir counts.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Inverse side of UtilizacaoVeiculo.veiculo. The foreign key lives in UtilizacaoVeiculo, so
    // adding to this list alone does not link a usage row when it is saved.
    @OneToMany(mappedBy = "veiculo")
    private List<UtilizacaoVeiculo> listUtilizacaoVeiculo;

    public Veiculo() {
    }

    // The field is still null here, so the event reports null as the old value.
    public Veiculo(Integer newValue) {
        Integer oldValue = this.idVeiculo;
        this.idVeiculo = newValue;
        changeSupport.firePropertyChange("idVeiculo", oldValue, newValue);
    }

    public String getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(String newValue) {
        String oldValue = this.anoFabricacao;
        this.anoFabricacao = newValue;
        changeSupport.firePropertyChange("anoFabricacao", oldValue, newValue);
    }

    public String getAnoModelo() {
        return anoModelo;
    }

    public void setAnoModelo(String newValue) {
        String oldValue = this.anoModelo;
        this.anoModelo = newValue;
        changeSupport.firePropertyChange("anoModelo", oldValue, newValue);
    }

    public String getNumeroTipoCombustivel() {
        return numeroTipoCombustivel;
    }

    // The event name is "combustivel", not the field name, so listeners must subscribe to that
    // name to see this change.
    public void setNumeroTipoCombustivel(String newValue) {
        String oldValue = this.numeroTipoCombustivel;
        this.numeroTipoCombustivel = newValue;
        changeSupport.firePropertyChange("combustivel", oldValue, newValue);
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String newValue) {
        String oldValue = this.cor;
        this.cor = newValue;
        changeSupport.firePropertyChange("cor", oldValue, newValue);
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String newValue) {
        String oldValue = this.cpfCnpj;
        this.cpfCnpj = newValue;
        changeSupport.firePropertyChange("cpfCnpj", oldValue, newValue);
    }

    public Integer getIdVeiculo() {
        return idVeiculo;
    }

    public void setIdVeiculo(Integer newValue) {
        Integer oldValue = this.idVeiculo;
        this.idVeiculo = newValue;
        changeSupport.firePropertyChange("idVeiculo", oldValue, newValue);
    }

    public String getMarcoModelo() {
        return marcoModelo;
    }

    public void setMarcoModelo(String newValue) {
        String oldValue = this.marcoModelo;
        this.marcoModelo = newValue;
        changeSupport.firePropertyChange("marcoModelo", oldValue, newValue);
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String newValue) {
        String oldValue = this.placa;
        this.placa = newValue;
        changeSupport.firePropertyChange("placa", oldValue, newValue);
    }

    public String getRenavan() {
        return renavan;
    }

    public void setRenavan(String newValue) {
        String oldValue = this.renavan;
        this.renavan = newValue;
        changeSupport.firePropertyChange("renavan", oldValue, newValue);
    }

    public TipoVeiculo getTipoVeiculo() {
        return tipoVeiculo;
    }

    public void setTipoVeiculo(TipoVeiculo newValue) {
        TipoVeiculo oldValue = this.tipoVeiculo;
        this.tipoVeiculo = newValue;
        changeSupport.firePropertyChange("tipoVeiculo", oldValue, newValue);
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

    public String getNumeroTipoVeiculo() {
        return numeroTipoVeiculo;
    }

    public void setNumeroTipoVeiculo(String numeroTipoVeiculo) {
        String old = this.numeroTipoVeiculo;
        this.numeroTipoVeiculo = numeroTipoVeiculo;
        changeSupport.firePropertyChange("numeroTipoVeiculo", old, numeroTipoVeiculo);
    }

    public List<UtilizacaoVeiculo> getListUtilizacaoVeiculo() {
        return listUtilizacaoVeiculo;
    }

    // Replaces the list reference itself, so the event carries the old and new lists, not single
    // elements.
    public void setListUtilizacaoVeiculo(List<UtilizacaoVeiculo> newValue) {
        List<UtilizacaoVeiculo> oldValue = this.listUtilizacaoVeiculo;
        this.listUtilizacaoVeiculo = newValue;
        changeSupport.firePropertyChange("listUtilizacaoVeiculo", oldValue, newValue);
    }

    public TipoCombustivel getTipoCombustivel() {
        return tipoCombustivel;
    }

    public void setTipoCombustivel(TipoCombustivel newValue) {
        TipoCombustivel oldValue = this.tipoCombustivel;
        this.tipoCombustivel = newValue;
        changeSupport.firePropertyChange("tipoCombustivel", oldValue, newValue);
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public void setNumeroUnidadeOrcamentaria(String numeroUnidadeOrcamentaria) {
        String old = this.numeroUnidadeOrcamentaria;
        this.numeroUnidadeOrcamentaria = numeroUnidadeOrcamentaria;
        changeSupport.firePropertyChange("numeroUnidadeOrcamentaria", old, numeroUnidadeOrcamentaria);
    }

    public UnidadeOrcamentaria getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(UnidadeOrcamentaria newValue) {
        UnidadeOrcamentaria oldValue = this.unidadeOrcamentaria;
        this.unidadeOrcamentaria = newValue;
        changeSupport.firePropertyChange("unidadeOrcamentaria", oldValue, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Veiculo other = (Veiculo) obj;
        if ((this.renavan == null) ? (other.renavan != null) : !this.renavan.equals(other.renavan)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null renavan gives 53 * 7 = 371, and any other renavan gives 371 plus its string hash.
        // Equal objects therefore share a hash.
        int hash = 7;
        hash = 53 * hash + (this.renavan != null ? this.renavan.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "No. Renavan: " + this.getRenavan();
    }

    // obj must be a Veiculo, or the cast throws ClassCastException. Each parameter name bound
    // below must match its placeholder in the query text.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Veiculo entity = ( Veiculo ) obj;
        Query q = em.createNamedQuery( "Veiculo.naoDeveExistir" );
        q.setParameter( "renavan", entity.getRenavan());
        q.setParameter( "mesReferencia", entity.getMesReferencia() );
        q.setParameter( "anoReferencia", entity.getAnoReferencia() );
        return q;
    }

    // substring(6, 15) takes 1-based columns 7 to 15, the renavan. A row shorter than 15
    // characters, or a null row, falls through to the whole-row message.
    public String montaIdentificadorRegistro(String row) {
        // For the row "ABCDEF123456789XYZ" this returns " Id: Número do renavan 123456789",
        // because indices 6 to 14 hold the renavan.
        try {
            return " Id: Número do renavan " + row.substring(6, 15);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }

    // When unidadeOrcamentaria is null, numeroUnidadeOrcamentaria keeps its previous value. The
    // field is written directly, so no change event is fired.
    public void inicializaTransientes() {
        if (this.unidadeOrcamentaria != null) {
            this.numeroUnidadeOrcamentaria = this.unidadeOrcamentaria.getNumeroUnidadeOrcamentaria();
        }
    }
}
