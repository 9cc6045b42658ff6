/*
 * STAND-IN (stubs/): "Relatório de Fornecedores" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.relatorios;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JFrame;

public class RelatorioFornecedores extends PainelSubstituto {

    public static RelatorioFornecedores instance = null;
    private final JFrame janela;

    public RelatorioFornecedores(JFrame janela) {
        super("Relatório de Fornecedores");
        this.janela = janela;
        instance = this;
    }

    public JFrame getFrame() {
        return janela;
    }

    public void setNullRelatorioFornecedores() {
        instance = null;
    }
}
