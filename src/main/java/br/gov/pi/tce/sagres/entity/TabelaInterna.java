/*
 * Shared mapping for the lookup tables: a generated Short key, a required numero of the
 * subclass-chosen type N and a required description of at most 30 characters. MappedSuperclass
 * gives no table of its own; each entity subclass names its table and maps these fields to its
 * columns with attribute overrides. Equality, hash and text form are defined once here for every
 * subclass.
 */
package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela interna (tipo ou código) de número e descrição, preenchida pelos dados iniciais. Cada
 * subclasse dá os nomes da tabela e das colunas; N é o tipo do número.
 */
@MappedSuperclass
public abstract class TabelaInterna<N extends Serializable> extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No Column annotation here; each subclass gives the column through an override of "id".
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    private Short id;

    /**
     * N is String in CodigoUF, TipoAgentePolitico and TipoTecnico and Short in TipoAtoJuridico, so
     * the column type differs per table.
     */
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    private N numero;

    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 30, message = "A descrição pode ter no máximo 30 caracteres.")
    @Basic(optional = false)
    private String descricao;

    public Short getId() {
        return id;
    }

    public N getNumero() {
        return numero;
    }

    public void setNumero(N numero) {
        N old = this.numero;
        this.numero = numero;
        changeSupport.firePropertyChange("numero", old, numero);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String old = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", old, descricao);
    }

    @Override
    public boolean equals(Object obj) {
        // getClass keeps a CodigoUF and a TipoTecnico with the same id unequal, although only ids
        // are compared.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final TabelaInterna<?> other = (TabelaInterna<?>) obj;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // 29 * 5 is 145, so id 3 hashes to 148.
        return 29 * 5 + (this.id != null ? this.id.hashCode() : 0);
    }

    @Override
    public String toString() {
        return this.getDescricao();
    }
}
