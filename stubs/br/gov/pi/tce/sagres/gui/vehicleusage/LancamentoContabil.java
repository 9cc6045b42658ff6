/*
 * STAND-IN (stubs/): "Lançamento de Movimento Contábil" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class LancamentoContabil extends PainelSubstituto {

    public static LancamentoContabil instance = null;
    private final JFrame janela;

    public LancamentoContabil(JFrame janela) {
        super("Lançamento de Movimento Contábil");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullLancamentoContabil() {
        instance = null;
    }
}
