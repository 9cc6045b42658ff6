/*
 * JPA entity for table TCE.Dotacao holding only a generated key and a many-to-one link to its
 * unidade orçamentária, with no accessors.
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

/**
 * Dotação de uma unidade orçamentária; só o que o mapeamento de UnidadeOrcamentaria.dotacaoList
 * pede.
 */
@Entity
@Table(schema = "TCE", name = "Dotacao")
public class Dotacao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Dotacao", nullable = false)
    private Integer idDotacao;

    /**
     * This join column is nullable, unlike the required links of the other entities, so a dotação
     * row may have no unidade orçamentária.
     */
    @JoinColumn(name = "id_UnOrcamentaria", referencedColumnName = "id_UnOrcamentaria")
    @ManyToOne
    private UnidadeOrcamentaria unidadeOrcamentaria;
}
