/*
 * Declares the Unidade orçamentária registration screen: number and description as text, and
 * combos for its Gestor, legal-act type and administrative Unidade Gestora.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.entity.Gestor;
import br.gov.pi.tce.sagres.entity.TipoAtoJuridico;
import br.gov.pi.tce.sagres.entity.UnidadeGestoraAdm;
import br.gov.pi.tce.sagres.entity.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import javax.swing.JDialog;

/**
 * Cadastro das unidades orçamentárias.
 */
public class CadastroUnidadeOrcamentaria extends TelaCadastro<UnidadeOrcamentaria> {

    public CadastroUnidadeOrcamentaria(JDialog dialog) {
        super(UnidadeOrcamentaria.class);
        texto("Número", "numeroUnidadeOrcamentaria");
        texto("Descrição", "descricao");
        // Each combo offers every stored record of its type, read once when the screen is built,
        // so records added elsewhere appear only in a new screen.
        lista("Gestor", "gestor", Gestor.class);
        lista("Tipo de ato jurídico", "tipoAtoJuridico", TipoAtoJuridico.class);
        lista("Unidade Gestora Adm.", "unidadeGestoraAdm", UnidadeGestoraAdm.class);
        montar(dialog);
    }
}
