package br.gov.pi.tce.sagres.gui.vehicleusage;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CadastroGestor extends JPanel {

    public static CadastroGestor instance = null;

    public JDialog getFrame() {
        return null;
    }

    public CadastroGestor(JDialog dialog) {
    }
}
