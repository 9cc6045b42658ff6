/*
 * STAND-IN (stubs/): base of the stand-in screens. The budget, revenue, expense, bank, accounting,
 * supplier, statistics and data-treatment screens of the accounting program have no data model in
 * this code base; each stand-in only says which screen it stands for. See README.
 */
package br.gov.pi.tce.sagres.gui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PainelSubstituto extends JPanel {

    public PainelSubstituto(String tela) {
        JLabel aviso = new JLabel(tela + ": tela não incluída nesta versão (substituta).");
        aviso.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));
        add(aviso);
    }
}
