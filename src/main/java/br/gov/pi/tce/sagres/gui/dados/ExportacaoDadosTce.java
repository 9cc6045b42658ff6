package br.gov.pi.tce.sagres.gui.dados;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExportacaoDadosTce extends JPanel {

    public static ExportacaoDadosTce instance = null;

    public JDialog getFrame() {
        return null;
    }

    public ExportacaoDadosTce(JDialog dialog, br.gov.pi.tce.sagres.gui.MainWindow mainWindow) {
    }
}
