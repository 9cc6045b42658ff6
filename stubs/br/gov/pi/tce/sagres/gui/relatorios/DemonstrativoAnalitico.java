/*
 * STAND-IN (stubs/): "Demonstrativo Analítico" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.relatorios;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class DemonstrativoAnalitico extends PainelSubstituto {

    public static DemonstrativoAnalitico instance = null;
    private final JFrame janela;

    public DemonstrativoAnalitico(JFrame janela) {
        super("Demonstrativo Analítico");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullDemonstrativoAnalitico() {
        instance = null;
    }
}
