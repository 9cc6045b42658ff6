/*
 * STAND-IN (stubs/): "Demonstrativo Financeiro" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.relatorios;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class DemonstrativoFinanceiro extends PainelSubstituto {

    public static DemonstrativoFinanceiro instance = null;
    private final JFrame janela;

    public DemonstrativoFinanceiro(JFrame janela) {
        super("Demonstrativo Financeiro");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullDemonstrativoFinanceiro() {
        instance = null;
    }
}
