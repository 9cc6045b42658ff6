package br.gov.pi.tce.sagres.gui.relatorios;

import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RelatorioGeral extends JPanel {

    public static RelatorioGeral instance = null;

    public RelatorioGeral(JFrame frame, String relatorio, Map parametros, String query, String atributoAno, String atributoMes) {
    }

    public RelatorioGeral(JFrame frame, String relatorio, Map parametros, String query, String atributoAno, String atributoMes, String consultaPropria) {
    }

    public JFrame getFrame() {
        return null;
    }

    public void setNullRelatorioGeral() {
    }
}
