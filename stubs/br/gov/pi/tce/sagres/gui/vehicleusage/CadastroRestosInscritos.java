/*
 * STAND-IN (stubs/): "Cadastro de Empenhos de Restos Inscritos" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class CadastroRestosInscritos extends PainelSubstituto {

    public static CadastroRestosInscritos instance = null;
    private final JFrame janela;

    public CadastroRestosInscritos(JFrame janela) {
        super("Cadastro de Empenhos de Restos Inscritos");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullCadastroRestosInscritos() {
        instance = null;
    }
}
