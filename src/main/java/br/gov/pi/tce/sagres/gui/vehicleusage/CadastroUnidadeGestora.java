package br.gov.pi.tce.sagres.gui.vehicleusage;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CadastroUnidadeGestora extends JPanel {

    public CadastroUnidadeGestora(JDialog dialog) {
    }
}
