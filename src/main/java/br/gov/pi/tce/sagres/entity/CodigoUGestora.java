package br.gov.pi.tce.sagres.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Código de Unidade Gestora a que CodigoUGestoraAdm se liga; só a chave é mapeada.
 */
@Entity
@Table(schema = "TCE", name = "Codigo_UGestora")
public class CodigoUGestora extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only the key is mapped. Neither this class nor EntityTCE overrides equals or hashCode, so
     * instances compare by reference.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CodUGestora", nullable = false)
    private Integer idCodUGestora;
}
