/*
 * STAND-IN (stubs/): "Cadastro de Receita Prevista" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class CadastroReceitaPrevista extends PainelSubstituto {

    public CadastroReceitaPrevista(JDialog janela) {
        super("Cadastro de Receita Prevista");
    }
}
