/*
 * Declares the Unidade Gestora registration screen, with code, description and reference month and
 * year as text fields.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import javax.swing.JDialog;

/**
 * Cadastro das Unidades Gestoras e da sua competência.
 */
public class CadastroUnidadeGestora extends TelaCadastro<UnidadeGestora> {

    public CadastroUnidadeGestora(JDialog dialog) {
        super(UnidadeGestora.class);
        texto("Código", "codigoUG");
        texto("Descrição", "descricao");
        // For a new record, persistir prefills the month and year with the current competence when
        // the entity lets it write them.
        texto("Mês de referência", "mesReferencia");
        texto("Ano de referência", "anoReferencia");
        montar(dialog);
    }
}
