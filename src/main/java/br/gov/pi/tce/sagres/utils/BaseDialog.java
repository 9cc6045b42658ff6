package br.gov.pi.tce.sagres.utils;

import br.gov.pi.tce.sagres.service.CadastroService;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Base dos diálogos de cadastro: o aviso antes de descartar alterações, as teclas de atalho dos
 * botões, e o controlador, cujo EntityManager se fecha com o diálogo.
 */
public class BaseDialog extends JDialog {

    private CadastroService<?> controller;
    /**
     * Set by the screen and read only by canDiscardChanges.
     */
    private boolean modified;

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }

    // Centraliza o diálogo sobre a janela do cadastro e o liga ao controlador.
    public void initDialog(JFrame frame, CadastroService<?> controller) {
        // dispose closes the controller's EntityManager only if this is set.
        this.controller = controller;
        setLocationRelativeTo(frame);
    }

    public boolean canDiscardChanges() {
        return !modified || BaseFrame.confirmarDescarte(this);
    }

    public void setModified(Boolean modified) {
        this.modified = modified;
    }

    /**
     * Habilita (ou não) os botões e faz a tecla do mnemônico de cada um, sozinha (F7, F12), clicá-lo,
     * como os rótulos indicam.
     */
    public void registerButtons(JButton[] buttons, boolean enabled) {
        for (final JButton button : buttons) {
            button.setEnabled(enabled);
            // Buttons without a mnemonic get no key binding.
            if (button.getMnemonic() != 0) {
                // Bound for the whole window, so the key works whichever field has focus. The
                // button itself serves as the action key.
                getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                        .put(KeyStroke.getKeyStroke(button.getMnemonic(), 0), button);
                getRootPane().getActionMap().put(button, new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        button.doClick();
                    }
                });
            }
        }
    }

    @Override
    public void dispose() {
        // The window closes first, then the controller rolls back what was not saved and closes.
        super.dispose();
        if (controller != null) {
            controller.encerrar();
        }
    }
}
