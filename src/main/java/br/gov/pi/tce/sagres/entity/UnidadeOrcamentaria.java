/*
 * Maps the TCE.UnidadeOrcamentaria table. The five-character unit number is unique in the table
 * and drives equals, hashCode, toString, the count query and the line label. Its scalar fields and
 * some links are read from fixed-width lines through the column ranges in the annotations. cpf and
 * numeroUGAdm are transient slots for the gestor's CPF and the administrative unit's number as
 * they appear in a line, and crc holds the technician's code. inicializaTransientes fills all
 * three slots back from the loaded associations, and most setters report changes through the
 * inherited changeSupport.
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
import org.hibernate.annotations.Proxy;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

@Entity
// Never a lazy proxy: equals compares classes, and the vehicle screen's combo matches the vehicle's
// unit against the loaded list with it.
@Proxy(lazy = false)
@Table(name = "UnidadeOrcamentaria", schema = "TCE", uniqueConstraints ={@UniqueConstraint(columnNames = {"nu_UnOrcamentaria"})})
@NamedQueries({ 
    // Counts rows with the given number; with the unique constraint on nu_UnOrcamentaria, the
    // count over stored data is 0 or 1.
    @NamedQuery(name = "UnidadeOrcamentaria.naoDeveExistir", query = "select count(*) from UnidadeOrcamentaria obj where obj.numeroUnidadeOrcamentaria = :numeroUnidadeOrcamentaria")
})
public class UnidadeOrcamentaria extends EntityTCE implements Serializable
{
    private static final long serialVersionUID = 1L;
 
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_UnOrcamentaria", nullable = false)
    private Integer idUnidadeOrcamentaria;
    
    // The @FieldTypeSpec takes the single column 144 as a Short, tagged with TipoAtoJuridico. The
    // link is required, and being lazy it may be an uninitialised proxy until first touched.
    @NotNull(message="O tipo ato jurídico é de preenchimento obrigatório.")
    @ManyToOne(optional=false, fetch=FetchType.LAZY)    
    @ForeignKey(name="FK_UO_TIPO_ATO_JURIDICO")    
    @JoinColumn(referencedColumnName="id_TipoAtoJuridico", name="id_TipoAtoJuridico", nullable=false)
    @FieldTypeSpec(start=144, end=144, valueType=Short.class, entityClass=TipoAtoJuridico.class)
    private TipoAtoJuridico tipoAtoJuridico;
    
    // Columns 12 to 61 span exactly 50 characters, the same as the column length and the @Length
    // limit.
    @NotEmpty(message="A descrição é um campo de preenchimento obrigatório.")
    @Length(max=50, message="A descrição pode ter no máximo 50 caracteres.")
    @Column(name = "de_UOrcamentaria", nullable = false, length = 50)
    @Basic(optional = false)    
    @FieldDescription(start = 12, end = 61, label = "Denominação da unidade orçamentária")
    private String descricao;
    
    @NotNull(message="O ano de referência deve ser informado.")
    @Range(min = 2000, max = 9999, message = "O ano de referência informado é inválido.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;
    
    @NotNull(message="O mês de referência deve ser informado.")
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    
    // Columns 7 to 11 span the five characters that @Length(min=5, max=5) demands; a shorter value
    // such as "123" fails validation rather than being padded.
    @NotEmpty(message="O número da unidade orçametária é de preenchimento obrigatório.")
    @Length(min=5, max=5, message="O número da unidade orçametária deve ter exatamente 5 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_UnOrcamentaria", nullable = false, length = 5)
    @FieldDescription(start = 7, end = 11, label = "Código da unidade orçamentária utilizada pela LOA")    
    private String numeroUnidadeOrcamentaria;
  
    // A required link. Its matching data in a line is the CPF held by the transient cpf field
    // below, which is tagged with Gestor as its entity class.
    @NotNull(message = "O gestor é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Gestor", referencedColumnName = "id_Gestor", nullable = false)    
    @ManyToOne(optional = false,  fetch = FetchType.LAZY)
    @ForeignKey(name="FK_UO_GESTOR")
    @LinkedEntity()
    private Gestor gestor;
       
    // Not persisted. Columns 62 to 72 give 11 characters, and the label names the Gestor path
    // agentePolitico.cpf.
    @Transient
    @EntityFieldSource(start = 62, end = 72, entityClass = Gestor.class, label="agentePolitico.cpf")
    private String cpf;
        
    // Optional: there is no not-null constraint and the join column is nullable, so
    // inicializaTransientes skips crc when this is null.
    @JoinColumn(name = "id_TecnicoResponsavel", referencedColumnName = "id_TecnicoResponsavel")    
    @ManyToOne(fetch = FetchType.LAZY)
    @ForeignKey(name="FK_UO_TECNICO_RESP")
    private TecnicoResponsavel tecnicoResponsavel;
    
    // Not persisted and carries no column range, so only setCrc or inicializaTransientes sets it.
    @Transient
    private String crc;
    
    // Required by validation; in a line its number comes through the transient numeroUGAdm field,
    // columns 145 to 150.
    @NotNull(message="A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestoraAdm", referencedColumnName = "id_UGestoraAdm")           
    @ManyToOne(fetch = FetchType.LAZY)
    @Basic(optional = false)    
    @ForeignKey(name = "FK_UO_UN_GESTORA_ADM")
    @LinkedEntity()    
    private UnidadeGestoraAdm unidadeGestoraAdm;
       
    // Six characters wide; its setter fires no change event, unlike cpf and crc.
    @Transient
    @EntityFieldSource(start=145, end=150, label="numeroUGAdm", entityClass=UnidadeGestoraAdm.class)
    private String numeroUGAdm;
    
    // Inverse side: Ordenador.unidadeOrcamentaria owns the foreign key, so adding to this list
    // alone writes nothing to the database.
    @OneToMany(mappedBy = "unidadeOrcamentaria")
    private List<Ordenador> ordenadorList;

    // The same inverse mapping as ordenadorList, owned by Dotacao.unidadeOrcamentaria.
    @OneToMany(mappedBy = "unidadeOrcamentaria")
    private List<Dotacao> dotacaoList;

    
    
    public UnidadeOrcamentaria()
    {       
    }

    public UnidadeOrcamentaria(Integer idUnOrcamentaria)
    {
        this.idUnidadeOrcamentaria = idUnOrcamentaria;
    }

    // Fills the scalar columns only. gestor, tipoAtoJuridico and unidadeGestoraAdm stay null, so
    // validation fails until they are set.
    public UnidadeOrcamentaria(Integer idUnOrcamentaria, String deUOrcamentaria, Short dtAnoReferencia, Short dtMesReferencia, String nuUnOrcamentaria)
    {
        this.idUnidadeOrcamentaria = idUnOrcamentaria;
        this.descricao = deUOrcamentaria;
        this.anoReferencia = dtAnoReferencia;        
        this.mesReferencia = dtMesReferencia;
        this.numeroUnidadeOrcamentaria = nuUnOrcamentaria;
    }

    public Integer getIdUnidadeOrcamentaria()
    {
        return idUnidadeOrcamentaria;
    }
    
    public String getDescricao()
    {
        return descricao;
    }   

    public Short getAnoReferencia()
    {
        return anoReferencia;
    }

    public Short getMesReferencia()
    {
        return mesReferencia;
    }

    public String getNumeroUnidadeOrcamentaria()
    {
        return numeroUnidadeOrcamentaria;
    }
        
    public Gestor getGestor()
    {
        return gestor;
    }       

    public TecnicoResponsavel getTecnicoResponsavel()
    {
        return tecnicoResponsavel;
    }
    
    public TipoAtoJuridico getTipoAtoJuridico()
    {
        return tipoAtoJuridico;
    }

    public UnidadeGestoraAdm getUnidadeGestoraAdm()
    {
        return unidadeGestoraAdm;
    }

    public List<Ordenador> getOrdenadorList() {
        return ordenadorList;
    }

    public List<Dotacao> getDotacaoList() {
        return dotacaoList;
    }
    
    public void setIdUnidadeOrcamentaria(Integer idUnidadeOrcamentaria)
    {
        Integer old = this.idUnidadeOrcamentaria;
        this.idUnidadeOrcamentaria = idUnidadeOrcamentaria;
        changeSupport.firePropertyChange("idUnidadeOrcamentaria", old, idUnidadeOrcamentaria);        
    }
        
    public void setDescricao(String descricao)
    {
        String oldDescricao = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldDescricao, descricao);        
    }

    public void setAnoReferencia(Short anoReferencia)
    {
        Short oldAnoReferencia = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldAnoReferencia, anoReferencia);        
    }

    public void setMesReferencia(Short mesReferencia)
    {
        Short oldMesReferencia = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldMesReferencia, mesReferencia);        
    }

    public void setNumeroUnidadeOrcamentaria(String numeroUnidadeOrcamentaria)
    {   
        String oldNumeroUnidadeOrcamentaria = this.numeroUnidadeOrcamentaria;
        this.numeroUnidadeOrcamentaria = numeroUnidadeOrcamentaria;  
        
        changeSupport.firePropertyChange("numeroUnidadeOrcamentaria", oldNumeroUnidadeOrcamentaria, numeroUnidadeOrcamentaria);        
    }
    
    public void setGestor(Gestor gestor)
    {
        Gestor oldGestor = this.gestor;
        this.gestor = gestor;
        changeSupport.firePropertyChange("gestor", oldGestor, gestor);        
    }
    
    public void setTecnicoResponsavel(TecnicoResponsavel tecnicoResponsavel)
    {
        TecnicoResponsavel oldTecnicoResponsavel = this.tecnicoResponsavel;
        this.tecnicoResponsavel = tecnicoResponsavel;
        changeSupport.firePropertyChange("tecnicoResponsavel", oldTecnicoResponsavel, tecnicoResponsavel);        
    }

    public void setTipoAtoJuridico(TipoAtoJuridico tipoAtoJuridico)
    {
        TipoAtoJuridico oldTipoAtoJuridico = this.tipoAtoJuridico;
        this.tipoAtoJuridico = tipoAtoJuridico;
        changeSupport.firePropertyChange("tipoAtoJuridico", oldTipoAtoJuridico, tipoAtoJuridico);        
    }
    
    public void setUnidadeGestoraAdm(UnidadeGestoraAdm newValue) {
        UnidadeGestoraAdm oldValue = this.unidadeGestoraAdm;
        this.unidadeGestoraAdm = newValue;
        changeSupport.firePropertyChange("unidadeGestoraAdm", oldValue, newValue);
    }

    public String getCpf()
    {
        return cpf;
    }

    public void setCpf(String cpf)
    {
        String old = this.cpf;
        this.cpf = cpf;
        changeSupport.firePropertyChange("cpf", old, cpf);
    }

    // A plain assignment with no change event, as in setDotacaoList.
    public void setOrdenadorList(List<Ordenador> ordenadorList) {
        this.ordenadorList = ordenadorList;
    }

    public void setDotacaoList(List<Dotacao> dotacaoList) {
        this.dotacaoList = dotacaoList;
    }

    public String getCrc()
    {
        return crc;
    }

    public void setCrc(String crc)
    {
        String old = this.crc;
        this.crc = crc;
        changeSupport.firePropertyChange("crc", old, crc);
    }

    public String getNumeroUGAdm()
    {
        return numeroUGAdm;
    }

    public void setNumeroUGAdm(String numeroUGAdm)
    {
        this.numeroUGAdm = numeroUGAdm;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final UnidadeOrcamentaria other = (UnidadeOrcamentaria) obj;
        // Equality follows the unique number and ignores the generated id, so an unsaved unit read
        // from a line equals the stored one with the same number; two null numbers also match.
        if ((this.numeroUnidadeOrcamentaria == null) ? (other.numeroUnidadeOrcamentaria != null) : !this.numeroUnidadeOrcamentaria.equals(other.numeroUnidadeOrcamentaria))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 5;
        // Uses only the number, matching equals; a null number gives 37*5 = 185.
        hash =  37 * hash + (this.numeroUnidadeOrcamentaria != null ? this.numeroUnidadeOrcamentaria.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString()
    {
        // For number "02101" and descricao "X" this yields "02101 - X"; unset fields print as
        // null.
        return this.getNumeroUnidadeOrcamentaria() + " - " + this.getDescricao();
    }

    // Reads the number from obj, not from this; obj must be a UnidadeOrcamentaria or the cast
    // throws. The query is returned bound but unexecuted, and its single result is a Long count.
    public Query getNamedQuery(Object obj, EntityManager em)
    {
        UnidadeOrcamentaria uo = (UnidadeOrcamentaria) obj;
        Query q = em.createNamedQuery("UnidadeOrcamentaria.naoDeveExistir");
        q.setParameter("numeroUnidadeOrcamentaria", uo.getNumeroUnidadeOrcamentaria());
        return q;
    }

    // Copies the gestor's CPF, the technician's CRC and the administrative unit's number into the
    // transient fields, skipping each one whose link is null. The links are lazy, so call this
    // while the persistence context that loaded them is open, or reading a proxy's getter can
    // fail.
    public void inicializaTransientes() {
    	if (gestor != null) {
    		this.setCpf(gestor.getCpf());
    	}
    	if (tecnicoResponsavel != null) {
    		this.setCrc(tecnicoResponsavel.getCrc());
    	}
    	if (unidadeGestoraAdm != null) {
    		this.setNumeroUGAdm(unidadeGestoraAdm.getNumeroUGAdm());
    	}
    }
    
    public String montaIdentificadorRegistro(String row) {
        try{
        	// substring(6, 11) takes 1-based columns 7 to 11, the same span as
        	// numeroUnidadeOrcamentaria. A line shorter than 11 characters, or a null row, drops
        	// to the catch and echoes the whole line, with null printing as "null".
        	return " Id: Número da U.O " + row.substring(6, 11);
        }
        catch(Exception ex){
        	// Por algum problema inesperado qualque NPE não causará erro, pois se aconteceu o log não estará completo, mas o sistema não ficará indisponível.
        	return "Linha do Arquivo [" + row + "]";
        }
    }

    
}
