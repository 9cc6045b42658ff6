package br.gov.pi.tce.sagres.gui.dados;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ImportacaoDados extends JPanel {

    public static ImportacaoDados instance = null;

    public JDialog getFrame() {
        return null;
    }

    public ImportacaoDados(JDialog dialog) {
    }
}
