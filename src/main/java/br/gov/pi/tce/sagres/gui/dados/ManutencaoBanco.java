package br.gov.pi.tce.sagres.gui.dados;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ManutencaoBanco extends JPanel {

    public ManutencaoBanco(JDialog dialog) {
    }
}
