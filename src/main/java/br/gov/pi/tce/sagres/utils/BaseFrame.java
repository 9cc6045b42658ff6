package br.gov.pi.tce.sagres.utils;

import br.gov.pi.tce.sagres.service.CadastroService;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Base dos painéis de cadastro: a competência (mês e ano de referência), a janela que mostra o
 * painel (JFrame ou JDialog), o serviço, e o aviso antes de descartar alterações não salvas.
 */
public abstract class BaseFrame extends JPanel {

    private final int mesReferencia;
    private final int anoReferencia;
    private JFrame framePai;
    private JDialog dialogoPai;
    private boolean alterado;

    public BaseFrame(int mesReferencia, int anoReferencia) {
        this.mesReferencia = mesReferencia;
        this.anoReferencia = anoReferencia;
    }

    /**
     * Liga o painel à janela que o mostra e ao serviço, que recebe a competência dos registros
     * novos. Quando a janela se fecha, o serviço desfaz o que não foi salvo.
     */
    public void inicializar(Window janela, final CadastroService<?> service) {
        // Any window that is not a JFrame must be a JDialog, or this cast throws
        // ClassCastException.
        if (janela instanceof JFrame) {
            framePai = (JFrame) janela;
        } else {
            dialogoPai = (JDialog) janela;
        }
        // Set before any Novo can run, so new records receive this competence.
        service.setCompetencia(mesReferencia, anoReferencia);
        janela.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                // windowClosed fires only after dispose. Merely hiding the window leaves the
                // EntityManager and its transaction open.
                service.encerrar();
            }
        });
    }

    // Sem alterações pendentes, ou quando o usuário aceita descartá-las.
    public boolean podeContinuar() {
        return !alterado || confirmarDescarte(this);
    }

    // Pergunta se as alterações não salvas podem ser perdidas.
    static boolean confirmarDescarte(Component pai) {
        return JOptionPane.showConfirmDialog(pai, "As alterações não salvas serão perdidas. Deseja continuar?",
                "Alterações não salvas", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }

    public void setAlterado(boolean alterado) {
        this.alterado = alterado;
    }

    /**
     * inicializar sets exactly one of the two. Calling this before inicializar throws
     * NullPointerException.
     */
    public void fecharJanela() {
        (framePai != null ? framePai : dialogoPai).dispose();
    }

    public JFrame getFramePai() {
        return framePai;
    }

    public JDialog getDialogoPai() {
        return dialogoPai;
    }

    // Os painéis de instância única a liberam aqui quando a janela se fecha.
    public void adicionarListenerJanela() {
    }
}
