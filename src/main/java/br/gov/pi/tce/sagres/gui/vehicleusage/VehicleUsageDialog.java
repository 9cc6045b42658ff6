/*
 * Swing dialog for editing one vehicle usage record, the initial and final kilometre readings of a
 * given vehicle, inside a JPA transaction that the constructor begins. The constructor builds the
 * widgets, shows the vehicle's Renavan and model, and binds the two km fields to a usage entity
 * through the controller held in dao. The New, Remove and Save handlers change the controller's
 * current record. The Close button and the window-closing listener unbind the fields, roll back
 * the active transaction and tell the listener to refresh. The static current field points at the
 * open dialog until one of those close paths clears it.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.controller.VehicleUsageController;
import br.gov.pi.tce.sagres.entity.EmpenhoEstorno;
import br.gov.pi.tce.sagres.entity.UtilizacaoVeiculo;
import br.gov.pi.tce.sagres.entity.Veiculo;
import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.utils.BaseDialog;
import br.gov.pi.tce.sagres.utils.ComponentHelper;
import br.gov.pi.tce.sagres.utils.DataListener;
import br.gov.pi.tce.sagres.utils.ErrorReporter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;

import javax.persistence.RollbackException;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.log4j.Logger;
import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.beansbinding.Converter;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Base-class helpers used here (initDialog, registerButtons, canDiscardChanges, setModified) keep
 * the unsaved-changes flag that gates New, Remove and Close.
 */
public class VehicleUsageDialog extends BaseDialog {

    /**
     * Controller owning the entity manager, the current record and the field bindings; every
     * persistence step in this dialog goes through it.
     */
    private VehicleUsageController dao = new VehicleUsageController();
    private Logger logger = Logger.getLogger(VehicleUsageDialog.class);
    /**
     * Built when the field is initialised, so MainWindow.unidadeGestora must already be set before
     * any dialog is constructed, or this line throws NullPointerException.
     */
    private ErrorReporter reporter = new ErrorReporter(MainWindow.unidadeGestora.getDescricao());
    private ComponentHelper helper = new ComponentHelper();
    /**
     * Vehicle handed to each new usage record in onNewClick; its Renavan and model fill the
     * read-only fields.
     */
    private Veiculo vehicle;
    /**
     * Set only through setListener; both close paths call dataChanged on it, so it must be set
     * before the dialog can be closed.
     */
    private DataListener listener;
    /**
     * Entity the km fields are currently bound to; bindUsage replaces it, and the save error path
     * merges it again.
     */
    private UtilizacaoVeiculo usage;
    /**
     * Static handle to the open dialog, set in the constructor and reset to null by both close
     * paths.
     */
    public static VehicleUsageDialog current = null;
    private EmpenhoEstorno estorno;
    private JButton closeButton;
    private JButton newButton;
    private JButton removeButton;
    private JButton saveButton;
    private JLabel finalKmLabel;
    private JLabel initialKmLabel;
    private JLabel renavanLabel;
    private JLabel modelLabel;
    private JPanel dataPanel;
    private JPanel buttonPanel;
    private JTextField finalKmField;
    private JTextField initialKmField;
    private JTextField modelField;
    /**
     * Read-only status line in red, where each handler reports its outcome.
     */
    private JTextField messageField;
    private JTextField renavanField;

    /**
     * Steps run in a fixed order: the transaction is begun, then the widgets are created so the
     * fields exist before they are filled and bound. veiculo must not be null because its Renavan
     * and model are read at once. When utilizacaoVei is null, a blank entity is bound with the
     * fields disabled, and it is not made the controller's current record.
     */
    public VehicleUsageDialog(UtilizacaoVeiculo utilizacaoVei, Veiculo veiculo, JFrame jFramePai, java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // In a GUI builder at design time there is no entity manager to use, so no transaction is
        // begun.
        if (!Beans.isDesignTime()) {
            // The transaction stays open while the dialog is shown; closing rolls it back.
            dao.getEntityManager().getTransaction().begin();
        }
        initComponents();
        registerButtons(new JButton[]{newButton, removeButton, saveButton}, true);

        renavanField.setText(veiculo.getRenavan());
        modelField.setText(veiculo.getMarcoModelo());

        current = this;
        vehicle = veiculo;
        super.initDialog(jFramePai, dao);
        installWindowListener();

        if (utilizacaoVei != null) {
            // merge returns a copy managed by this dialog's entity manager. That copy, not the
            // argument, is made current and bound, so field edits reach the open transaction.
            utilizacaoVei = dao.getEntityManager().merge(utilizacaoVei);
            dao.setCurrent(utilizacaoVei);
            // For an existing record only the final km stays editable; the initial km is locked.
            initialKmField.setEnabled(false);
        } else {
            setFieldsEnabled(false);
        }
        usage = bindUsage(utilizacaoVei);
    }

    /**
     * Creates and lays out the km panel, status line and buttons, then centres a fixed 544x210
     * window on the screen.
     */
    private void initComponents() {

        estorno = new EmpenhoEstorno();
        dataPanel = new JPanel();
        finalKmLabel = new JLabel();
        finalKmField = new JTextField();
        initialKmLabel = new JLabel();
        initialKmField = new JTextField();
        renavanLabel = new JLabel();
        renavanField = new JTextField();
        modelLabel = new JLabel();
        modelField = new JTextField();
        messageField = new JTextField();
        buttonPanel = new JPanel();
        newButton = new JButton();
        removeButton = new JButton();
        saveButton = new JButton();
        closeButton = new JButton();

        // The window is only disposed here; the cleanup for title-bar closing lives in
        // installWindowListener.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        dataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Dados do Estorno do Empenho"));

        finalKmLabel.setText("Km final:");

        initialKmLabel.setText("Km inicial:");

        renavanLabel.setText("Renavan:");

        // Renavan and model come from the vehicle and are display-only.
        renavanField.setEditable(false);

        modelLabel.setText("Marca/Modelo:");

        modelField.setEditable(false);

        GroupLayout dataPanelLayout = new GroupLayout(dataPanel);
        dataPanel.setLayout(dataPanelLayout);
        dataPanelLayout.setHorizontalGroup(
                dataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup()
                .addComponent(renavanLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(renavanField, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                .addGroup(dataPanelLayout.createSequentialGroup()
                .addComponent(initialKmLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(initialKmField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)))
                .addGap(4, 4, 4)
                .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(modelLabel)
                .addComponent(finalKmLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup()
                .addComponent(finalKmField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(98, Short.MAX_VALUE))
                .addComponent(modelField, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE))));
        dataPanelLayout.setVerticalGroup(
                dataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(modelLabel)
                .addComponent(modelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(renavanLabel)
                .addComponent(renavanField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(initialKmLabel)
                .addComponent(initialKmField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(finalKmField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(finalKmLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        messageField.setEditable(false);
        messageField.setForeground(new Color(255, 0, 0));

        buttonPanel.setLayout(new AbsoluteLayout());

        // getResource returns null if the image is not on the classpath, and ImageIcon then throws
        // NullPointerException, so each icon path must exist.
        newButton.setIcon(new ImageIcon(getClass().getResource("/img/novo.png")));
        newButton.setMnemonic(KeyEvent.VK_F7);
        newButton.setText("<html>Novo - <u>F7</u></html>");
        newButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                onNewClick(evt);
            }
        });

        removeButton.setIcon(new ImageIcon(getClass().getResource("/img/remover.png")));
        removeButton.setText("Remover");
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                onRemoveClick(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/img/salvar.png")));
        saveButton.setMnemonic(KeyEvent.VK_F12);
        saveButton.setText("<html>Salvar- <u>F12</u></html>");
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                onSaveClick(evt);
            }
        });

        closeButton.setIcon(new ImageIcon(getClass().getResource("/img/sair.png")));
        closeButton.setMnemonic(KeyEvent.VK_F4);
        closeButton.setText("<html>Fechar - <u>F4</u></html>");
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                onCloseClick(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 661, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(newButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(removeButton)
                .addGap(9, 9, 9)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(messageField, GroupLayout.Alignment.LEADING)
                .addComponent(dataPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(newButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(removeButton)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring example: on a 1920x1080 screen, x = (1920 - 544) / 2 = 688 and y = (1080 - 210)
        // / 2 = 435.
        setBounds((screenSize.width - 544) / 2, (screenSize.height - 210) / 2, 544, 210);
    }

    /**
     * Starts a new record only after the user agrees to drop unsaved changes. It then enables both
     * km fields, binds them to a fresh entity tied to the dialog's vehicle, and marks the dialog
     * modified.
     */
    private void onNewClick(ActionEvent evt) {
        if (!canDiscardChanges()) {
            return;
        }
        setFieldsEnabled(true);
        // Existing bindings are removed first so the fields stop writing into the previously shown
        // record, or into the blank one bound when the dialog opened without a record.
        dao.unbind();
        // bindUsage only unbinds by itself when given an existing record; for null it relies on
        // the unbind call above.
        usage = bindUsage(null);
        dao.setCurrent(usage);
        dao.setVeiculo(vehicle);
        // Marking the dialog modified makes Close and another New ask before discarding this
        // unsaved record.
        super.setModified(Boolean.TRUE);
        messageField.setText("Preencha os campos e clique em 'Salvar'.");
    }

    /**
     * Stages removal of the current record; as the status message says, it only takes effect when
     * the user saves.
     */
    private void onRemoveClick(ActionEvent evt) {
        if (dao.getCurrent() == null) {
            JOptionPane.showMessageDialog(this,
                    "Atenção! Selecione um estorno na lista da tela principal.", "Estorno não selecionado...",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Pending edits are confirmed before removal, so a staged change is not lost silently.
        if (!super.canDiscardChanges()) {
            return;
        } else {
            dao.remove();
            // The removal counts as an unsaved change until Save, so Close will ask before
            // dropping it.
            super.setModified(Boolean.TRUE);
            messageField.setText("Clique em 'Salvar' para efetivar a Exclusão.");
        }
    }

    /**
     * Checks, then saves the current record; does nothing if none is current. validate returns
     * null when the data is acceptable, or otherwise the error text shown to the user. On success
     * the modified flag is cleared and the km fields are locked.
     */
    private void onSaveClick(ActionEvent evt) {
        try {
            if (dao.getCurrent() == null) {
                return;
            }

            String erros = dao.validate();
            if (erros != null) {
                JOptionPane.showMessageDialog(this, erros, "Dados incorretos", JOptionPane.ERROR_MESSAGE);
                return;
            }
            dao.save();
            super.setModified(Boolean.FALSE);
            setFieldsEnabled(false);
            messageField.setText("Transação concluída com sucesso.");
        } catch (RollbackException rex) {
            rex.printStackTrace();
            // After a rollback the transaction is closed, so a new one is begun to keep the
            // dialog's open-transaction rule, and the bound entity is merged again because it is
            // now detached. The merged copy becomes the current record, and the fields are bound
            // to it.
            dao.getEntityManager().getTransaction().begin();
            usage = bindUsage(dao.getEntityManager().merge(usage));
            dao.setCurrent(usage);
            logger.error(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", rex);
            reporter.report(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", rex);
            messageField.setText("Não foi possível efetivar operação.");
        } catch (ConstraintViolationException cve) {
            JOptionPane.showMessageDialog(this, "Atenção! Você está duplicando um registro já cadastrado.",
                    "Duplicação não permitida...", JOptionPane.ERROR_MESSAGE);
            logger.error(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", cve);
            reporter.report(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", cve);
            messageField.setText("Não foi possível efetivar operação.");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", e);
            reporter.report(this.getClass().getName() + " - metodo jBtSalvarActionPerformed", e);
            messageField.setText("Não foi possível efetivar operação.");
        }
    }

    /**
     * Runs only if the user agrees to discard changes. Unbinding first stops the fields from
     * writing into the entity while the transaction is rolled back. A RollbackException from the
     * rollback is ignored so that the listener call and dispose still run. The listener gets a new
     * empty record as its refresh signal.
     */
    private void onCloseClick(ActionEvent evt) {
        if (super.canDiscardChanges()) {
            current = null;
            dao.unbind();
            try {
                dao.getEntityManager().getTransaction().rollback();
            } catch (RollbackException r) {
            }
            listener.dataChanged(new UtilizacaoVeiculo());
            // dispose fires windowClosed but not windowClosing, so the listener's cleanup does not
            // run a second time.
            this.dispose();
        }
    }

    /**
     * Cleanup for closing from the title bar: the same steps as the Close button, but without
     * asking first, so unsaved changes are dropped. The window is disposed afterwards by
     * DISPOSE_ON_CLOSE.
     */
    public void installWindowListener() {
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                current = null;
                dao.unbind();
                try {
                    dao.getEntityManager().getTransaction().rollback();
                } catch (RollbackException r) {
                }
                listener.dataChanged(new UtilizacaoVeiculo());
            }
        });
    }

    /**
     * Binds the text of initialKmField to kilometragemInicial and of finalKmField to
     * kilometragemFinal, with no converters, then activates the bindings. It returns the bound
     * entity, a new one when vei is null, which callers keep in usage.
     */
    private UtilizacaoVeiculo bindUsage(UtilizacaoVeiculo vei) {
        if (vei == null) {
            vei = new UtilizacaoVeiculo();

        } else {
            // Removing the old bindings before adding new ones keeps the fields from being bound
            // to two entities at once.
            dao.unbind();
        }
        dao.addBinding(vei,
                "kilometragemInicial",
                initialKmField,
                "text", new Converter[0]);
        dao.addBinding(vei,
                "kilometragemFinal",
                finalKmField,
                "text", new Converter[0]);
        dao.bind();
        return vei;
    }

    /**
     * Must be called after construction and before the dialog is closed.
     */
    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Locks both km fields after a save or when no record is loaded, and unlocks them for a new
     * record.
     */
    private void setFieldsEnabled(boolean valor) {
        initialKmField.setEnabled(valor);
        finalKmField.setEnabled(valor);
    }
}
