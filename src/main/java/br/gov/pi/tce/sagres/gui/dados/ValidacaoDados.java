package br.gov.pi.tce.sagres.gui.dados;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ValidacaoDados extends JPanel {

    public ValidacaoDados(JDialog dialog) {
    }
}
