/*
 * Records one vehicle's odometer readings, initial and final kilometres, for a reference month and
 * year, and links them to a Veiculo row. The annotations map fields to 1-based column ranges of a
 * fixed-width text row: renavan at 7 to 15, initial km at 16 to 25 and final km at 26 to 35. After
 * loading, inicializaTransientes copies the renavan from the linked vehicle, and equals, hashCode
 * and toString all read that copy. getNamedQuery binds a count query over the same vehicle and
 * month number, the same pair the table's unique constraint covers.
 */
package br.gov.pi.tce.sagres.entity;

import br.gov.pi.tce.sagres.annotation.EntityFieldSource;
import br.gov.pi.tce.sagres.annotation.FieldDescription;
import br.gov.pi.tce.sagres.annotation.LinkedEntity;

import java.io.Serializable;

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
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Range;

@Entity
@Table(name = "UtilizacaoVeiculo", schema = "TCE", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"id_veiculo", "dt_MesReferencia"})})
@NamedQueries({
    @NamedQuery(name = "UtilizacaoVeiculo.naoDeveExistir", query = "select count(*) from UtilizacaoVeiculo obj where obj.veiculo = :veiculo and obj.mesReferencia = :mesReferencia")})

public class UtilizacaoVeiculo extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_utilizacaoVeiculo", nullable = false)
    private Integer idUtilizacaoVeiculo;

    // Required both by validation and by the schema. It is fetched lazily, so the vehicle row is
    // only read when something touches it, such as inicializaTransientes.
    @NotNull(message = "1O renavan é de preenchimento obrigatório.")
    @JoinColumn(name = "id_veiculo", referencedColumnName = "id_veiculo", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @ForeignKey(name = "FK_VEI_UTILIZACAO")
    @LinkedEntity
    private Veiculo veiculo;

    // inicializaTransientes overwrites this from veiculo whenever veiculo is non-null, so a value
    // set earlier through setRenavan is replaced.
    @EntityFieldSource(start = 7, end = 15, label = "renavan", entityClass = Veiculo.class)
    private String renavan;

    // Inclusive bounds: any four-digit year from 2000 on passes validation, 1999 fails.
    @NotNull(message = "O ano de referência é de preenchimento obrigatório.")
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Month 1 to 12 inclusive, so 0 and 13 fail validation. With id_veiculo it forms the unique
    // key, so a vehicle can have one row per month number whatever the year.
    @NotNull(message = "O mês de referência é de preenchimento obrigatório.")
    @Range(min = 1, max = 12, message = "O mês de referência informado é inválido.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Ten characters, columns 16 to 25; the final reading takes the next ten, 26 to 35.
    @NotNull(message = "O valor da kilometragem inicial é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "kmInicial", nullable = false)
    @FieldDescription(start = 16, end = 25, label = "kilometragem Inicial")
    private Long kilometragemInicial;

    @NotNull(message = "O valor da kilometragem final é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "kmFinal", nullable = false)
    @FieldDescription(start = 26, end = 35, label = "kilometragem final")
    private Long kilometragemFinal;

    public Long getKilometragemFinal() {
        return this.kilometragemFinal;
    }

    public void setKilometragemFinal(Long kilometragemFinal) {
        this.kilometragemFinal = kilometragemFinal;
    }

    public Long getKilometragemInicial() {
        return this.kilometragemInicial;
    }

    public void setKilometragemInicial(Long kilometragemInicial) {
        this.kilometragemInicial = kilometragemInicial;
    }

    public Integer getIdUtilizacaoVeiculo() {
        return idUtilizacaoVeiculo;
    }

    // Fires a change event with the old and new id through the inherited changeSupport.
    // setAnoReferencia, setMesReferencia and both kilometre setters fire none.
    public void setIdUtilizacaoVeiculo(Integer newValue) {
        Integer oldValue = this.idUtilizacaoVeiculo;
        this.idUtilizacaoVeiculo = newValue;
        changeSupport.firePropertyChange("idUtilizacaoVeiculo", oldValue, newValue);
    }

    public Veiculo getIdVeiculo() {
        return veiculo;
    }

    // Writes the same field as setVeiculo, but unlike it fires an event, under the name
    // "idVeiculo".
    public void setIdVeiculo(Veiculo newValue) {
        Veiculo oldValue = this.veiculo;
        this.veiculo = newValue;
        changeSupport.firePropertyChange("idVeiculo", oldValue, newValue);
    }

    public String getRenavan() {
        return renavan;
    }

    public void setRenavan(String newValue) {
        String oldValue = this.renavan;
        this.renavan = newValue;
        changeSupport.firePropertyChange("renavan", oldValue, newValue);
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public Veiculo getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    public UtilizacaoVeiculo() {
    }

    // The field is still null here, so the event reports null as the old value.
    public UtilizacaoVeiculo(Integer newValue) {
        Integer oldValue = this.idUtilizacaoVeiculo;
        this.idUtilizacaoVeiculo = newValue;
        changeSupport.firePropertyChange("idUtilizacaoVeiculo", oldValue, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UtilizacaoVeiculo other = (UtilizacaoVeiculo) obj;
        if ((this.renavan == null) ? (other.renavan != null) : !this.renavan.equals(other.renavan)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null renavan gives 53 * 7 = 371, and any other renavan gives 371 plus its string hash.
        // This agrees with equals because both read only renavan.
        int hash = 7;
        hash = 53 * hash + (this.renavan != null ? this.renavan.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Prints "No. renavan: null" until inicializaTransientes or setRenavan has run.
        return "No. renavan: " + this.getRenavan();
    }

    // obj must be a UtilizacaoVeiculo, or the cast throws ClassCastException. The count matches
    // vehicle and month number only, so an April row of any year counts against a new April row.
    public Query getNamedQuery(Object obj, EntityManager em) {
        UtilizacaoVeiculo entity = (UtilizacaoVeiculo) obj;
        Query q = em.createNamedQuery("UtilizacaoVeiculo.naoDeveExistir");
        q.setParameter("veiculo", entity.getVeiculo());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // substring(6, 15) takes 1-based columns 7 to 15, the renavan. A row shorter than 15
    // characters, or a null row, falls through to the whole-row message, which becomes "Linha do
    // Arquivo [null]" for null.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do reanavan " + row.substring(6, 15);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }

    // Reads veiculo, which is fetched lazily, so this may trigger loading it. When veiculo is
    // null, renavan keeps its previous value, and no change event is fired in either case.
    public void inicializaTransientes() {

        if (this.veiculo != null) {
            this.renavan = this.veiculo.getRenavan();
        }
    }
}
