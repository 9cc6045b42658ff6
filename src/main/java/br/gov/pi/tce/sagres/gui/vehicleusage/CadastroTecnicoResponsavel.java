package br.gov.pi.tce.sagres.gui.vehicleusage;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CadastroTecnicoResponsavel extends JPanel {

    public CadastroTecnicoResponsavel(JDialog dialog) {
    }
}
