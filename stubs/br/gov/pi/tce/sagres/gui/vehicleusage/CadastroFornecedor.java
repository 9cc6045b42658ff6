/*
 * STAND-IN (stubs/): "Cadastro de Fornecedores" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class CadastroFornecedor extends PainelSubstituto {

    public CadastroFornecedor(JDialog janela) {
        super("Cadastro de Fornecedores");
    }
}
