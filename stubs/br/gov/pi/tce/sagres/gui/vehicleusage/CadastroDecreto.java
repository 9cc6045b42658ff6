/*
 * STAND-IN (stubs/): "Cadastro de Decretos" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class CadastroDecreto extends PainelSubstituto {

    public static CadastroDecreto instance = null;
    private final JFrame janela;

    public CadastroDecreto(JFrame janela) {
        super("Cadastro de Decretos");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullCadastroDecreto() {
        instance = null;
    }
}
