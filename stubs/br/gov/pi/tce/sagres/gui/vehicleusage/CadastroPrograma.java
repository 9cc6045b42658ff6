/*
 * STAND-IN (stubs/): "Cadastro de Programa" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class CadastroPrograma extends PainelSubstituto {

    public static CadastroPrograma instance = null;
    private final JDialog janela;

    public CadastroPrograma(JDialog janela) {
        super("Cadastro de Programa");
        this.janela = janela;
    }

    public JDialog getFrame() {
        return janela;
    }
}
