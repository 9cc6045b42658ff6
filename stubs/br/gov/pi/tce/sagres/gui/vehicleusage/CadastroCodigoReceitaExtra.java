/*
 * STAND-IN (stubs/): "Cadastro de Códigos de Receita Extra" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class CadastroCodigoReceitaExtra extends PainelSubstituto {

    public static CadastroCodigoReceitaExtra instance = null;
    private final JDialog janela;

    public CadastroCodigoReceitaExtra(JDialog janela) {
        super("Cadastro de Códigos de Receita Extra");
        this.janela = janela;
    }

    public JDialog getFrame() {
        return janela;
    }
}
