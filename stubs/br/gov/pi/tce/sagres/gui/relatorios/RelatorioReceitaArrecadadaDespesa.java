/*
 * STAND-IN (stubs/): "Receita Arrecadada e Despesa Lançada" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.relatorios;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class RelatorioReceitaArrecadadaDespesa extends PainelSubstituto {

    public static RelatorioReceitaArrecadadaDespesa instance = null;
    private final JFrame janela;

    public RelatorioReceitaArrecadadaDespesa(JFrame janela) {
        super("Receita Arrecadada e Despesa Lançada");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullRelatorioReceitaArrecadadaDespesa() {
        instance = null;
    }
}
