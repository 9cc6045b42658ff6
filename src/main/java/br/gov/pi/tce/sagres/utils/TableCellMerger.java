package br.gov.pi.tce.sagres.utils;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Mescla, na primeira coluna da tabela, as células iguais à de cima: só a primeira de cada
 * sequência mostra o valor.
 */
public class TableCellMerger {

    private final JTable table;

    public TableCellMerger(JTable table) {
        this.table = table;
    }

    public void aplicar() {
        // Affects only column 0 and replaces any renderer it had.
        table.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable tabela, Object valor, boolean selecionada,
                    boolean foco, int linha, int coluna) {
                // Compares with the row above in view order, and row 0 always shows. Example: A,
                // A, B displays as A, blank, B.
                boolean repetida = linha > 0 && Objects.equals(valor, tabela.getValueAt(linha - 1, coluna));
                return super.getTableCellRendererComponent(tabela, repetida ? null : valor, selecionada, foco, linha, coluna);
            }
        });
    }
}
